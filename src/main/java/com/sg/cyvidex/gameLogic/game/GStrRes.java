/*
 * Enum of UI text keys. Each constant carries built-in English text that loadStrRes can replace
 * with entries from a properties file chosen by a Decode value. The text lives in the constants
 * themselves, so a reload changes it everywhere at once. For decodes other than gbk, loadStrRes
 * also loads a resource-name table that getResName applies, and saveToGbk writes the current texts
 * out as key = value lines.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.sg.cyvidex.core.util.FileUtil;

import java.io.IOException;
import java.util.Properties;

/**
 * 文字资源<br/>
 * 对应<strong>Decode</strong>来设置资源<br/>
 * PS<br/>
 * 默认值为<strong>Decode.gbk</strong>,值<strong>curDecode</strong>在<strong>loadStrRes</strong>时指定
 */
public enum GStrRes {
	
	get("get"),
	/**
	 * The constructor argument is the fallback text, used until loadStrRes sets a value from the
	 * file under the same constant name.
	 */
	cg1("Ad 3014,2:14 on the day of \njudgment,The evil aliens into \nthe blue earth finally."),
	cg2("The earth began to meet the \nchallenge of alien technology \nalliance, The Answer \nimmediately assembled, Is\nthe end or victory"),
	cg3("The day of the trial is \nstill not coming. It smashed \nthe enemy planet core spirit. \nIn 3015 A. D., it was the greatest \nvictory in the history of mankind. \nAll are waiting for the return \nof the heroes."),
	teach1("\"Daylight\" has been \nsuccessfully \ndeveloped."),
	teach2("Fighter enhanced open"),
	teach3("Hello, I'm Miranda."),
	teach4("The The Answer is \ncomposed of three \nparts. Currently only\ndeveloped a \"Superb\"."),
	teach5("Congratulations, the devil started mecha"),
	teach6("Boss challenge to open"),
	teach7("The center of the aircraft\nis to support the\naircraft's power source."),
	teach8("Click the lower \nleft icon to release kill"),
	teach9("Click the lower \nright icon to release shield"),
	teach10("Congratulations to you through \na pass, do not happy \ntoo early, this is \nonly the beginning"),
	teach11("Don't stop eating \nprops can launch the \nmagical armor fighter"),
	teach12("To strengthen their own \naircraft, so that it becomes \nmore powerful"),
	teach13("Strengthen the\nfighters, make their\naircraft more\nawesome"),
	locked("Not open"),
	locked1("Please complete the \nprevious difficulty"),
	locked2("need to strengthen all levels of the body to achieve"),
	shield1("Shield X1"),
	bomb1("Bomb X1"),
	life1("Life X1"),
	crystal("Gem X"),
	gift1("Get Gemstone "),
	gift2("Get Rookie wards"),
	gift3("Shield X1，Bomb X1"),
	gift4("Get deluxe wards"),
	gift5("Get "),
	gift6("Get Shield X2, Bomb X2, Gemstone X10000"),
	rank1("Pass earth mission will be open"),
	rank2("Pass the first mission"),
	rank6("Unlock \"Daylight\""),
	rank10("Unlock \"Anger\""),
	storyBegin1("The center of the aircraft\nis to support the\naircraft's power source."),
	storyBegin2("Do not stop to eat \nprops can launch a fighter \nturned attack"),
	storyBegin3("Strengthen their own \naircraft, so that it \nbecomes more powerful"),
	storyBegin4("The \"Daylight\" can\nbe in any position\nto attack the enemy"),
	storyBegin5("BOSS challenge has 3\ndifficulty"),
	storyBegin6("The \"Anger\" to be\ncompletedthe soon."),
	storyBegin7("The \"Anger\" are\nvery powerful, the\nenemy will be destroyed"),
	storyBegin8("Offense and defense,\nin the appropriate time to\nuse, with more successful"),
	storyBegin9("BOSS challenge can\nget a lot of awards"),
	storyBegin10("The devil will be\ncharged! The dawn of\nvictory is near"),
	storyBegin11("It is a collection\nof all the devil as\na fighter"),
	storyBegin12("Human destiny is in\nyour hands, don't\nstop firing!"),
	
	storyEnd1("The enemy's next goal\nis to \"Castaneda colony\",\ngo immediately"),
	storyEnd2("The enemy sent out\nthe high firepower\nto mecha."),
	storyEnd3("\"Hoffman star\" ready\nfor intercepting"),
	storyEnd4("The upcoming decisive\nmoment, victory or defeat\nin this one"),
	storyEnd5("The enemy is ready\nto resurrection dead\nmen, Be sure to stop"),
	storyEnd6("Although defeated \"the\nknight\", but the enemy\nreborn and evolved."),
	storyEnd7("The variation of the\nenemy is very strong,\nwhere the hope?"),
	storyEnd8("The enemy is powerful\nand desperate, and we\nwill never lose!"),
	storyEnd9("The final outcome of the\nwar, and this will be\nwho end?"),
	storyEnd10("the enemy was powerless\nto victory."),
	storyEnd11("Will soon usher in the\nlast war!"),
	storyEnd12("It was an unforgettable\nday, we won! salute\nyou, hero!"),

	getShield1("Get Shield X1"),
	help("Control aircraft: \n  Put your finger on the \n  fighter and drag it,\n  To avoid bullets and \n  enemy planes."),
	about("Game name: \n  Air Strike\n\nDevelopment company: \n  Example Games"),
	unlock_info1("need "),
	unlock_info2("Gemstone"),
	teach_unlock_2("\"Daylight\" unlocked!"),
	teach_unlock_3("\"Anger\" unlocked!"),
	teach_unlock_4("\"The Answer\" \nunlocked!"),
	teach_open_3("\"Anger\" completed"),
	teach_open_4("\"The Answer\" \ncompleted"),
	
	/**
	 * The semicolon ends the constant list; the constants' order is the order in which saveToGbk
	 * writes them.
	 */
	;
	
	/**
	 * Assigned only after a load succeeds, so a failed load leaves the previous decode in place.
	 */
	static Decode curDecode = Decode.gbk;
	/**
	 * Maps resource names to replacement names; it is consulted only when curDecode is not gbk.
	 */
	static java.util.Properties replaceName = new java.util.Properties();
	/**
	 * Mutable text shared by every reader of this constant; set overwrites it for all of them.
	 */
	String value;
	
	public static String getResName(String resName) {
		// Under gbk the name is returned unchanged. Otherwise the mapped name is returned, or the
		// name itself when the table has no entry for it.
		return curDecode != Decode.gbk ? replaceName.getProperty(resName, resName) : resName;
	}
	
	public static void loadStrRes(Decode strDecode){
		// The file name comes from the enum constant name; for example, iso8859_1 reads
		// "iso8859_1.txt" under the string path.
		FileHandle fs = FileUtil.getFileHandle(FileUtil.toStrPath(strDecode + ".txt"));
		try {
			java.util.Properties mProperties = new java.util.Properties();
			java.io.Reader in = fs.reader();
			mProperties.load(in);
			in.close();
			// Each constant looks up the property that has its own name, so the file must hold a
			// key for every constant.
			for (GStrRes mStrRes : GStrRes.values()) {
				mStrRes.set(mProperties.getProperty(mStrRes.toString()).replaceAll("\\n", "\n"));
			}
			if (strDecode != Decode.gbk) {
				// The table is cleared before loading so names from an earlier decode don't
				// linger.
				replaceName.clear();
				in = FileUtil.getFileHandle(FileUtil.toStrPath(strDecode + "_res.txt")).reader();
				replaceName.load(in);
				in.close();
			}
			curDecode = strDecode;
		} catch (IOException e) {
			throw new GdxRuntimeException("Error loading strRes: " + strDecode, e);
		}
	}
	
	public static void saveToGbk(){
		// Output goes to external storage as "<decode>_string.txt", for example "gbk_string.txt"
		// under the default.
		FileHandle fs = Gdx.files.external(FileUtil.toStrPath(curDecode + "_string.txt"));
		try {
			if (!fs.exists()) {
				fs = new FileHandle(fs.file());
			}
			GStrRes[] resLists = GStrRes.values();
			for (int i = 0; i < resLists.length; i++) {
				// The first write replaces the file and the rest append (append flag i != 0). Line
				// breaks inside values are written as the two characters backslash and n, and each
				// entry ends with CRLF.
				fs.writeString(resLists[i] + " = " + (resLists[i].get().replaceAll("\n", "\\\\n") + "\r\n"), i != 0);
			}
		} catch (Exception e) {
			throw new GdxRuntimeException("Error writing strRes: " + curDecode, e);
		}
	}
	
	GStrRes(String value) {
		this.value = value;
	}
	
	public final String get() {
		return value;
	}
	
	/**
	 * Package-private, so only code in this package, such as loadStrRes, can change the texts.
	 */
	final void set(String value) {
		this.value = value;
	}
	
	/**
	 * 资源文件(txt)编码
	 */
	public enum Decode {
		
		/**
		 * 默认
		 */
		gbk,
		/**
		 * Choosing this value in loadStrRes also loads the "_res.txt" name-replacement table.
		 */
		iso8859_1,
		
	}
	
}
