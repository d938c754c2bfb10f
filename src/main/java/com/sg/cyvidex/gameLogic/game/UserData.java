/*
 * Holds four slots of data per weapon level, each level with four short stats and an int list
 * parsed from a comma-separated string. The active slot and weapon level from GameProgress select
 * one level's data, and apply pushes it to the battle's player plane as its hit box and bullet
 * ids.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.core.util.ScriptJsonReader;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

import java.io.DataInputStream;

public final class UserData {

	private static UserData[] users;
	private int[][] stats = new int[5][4];
	private int[][] params = new int[5][];

	public static void load(DataInputStream dataInputStream) {
		try {
			// A leading short is read and discarded; the slot count is fixed at 4 and the level
			// count at 5.
			dataInputStream.readShort();
			users = new UserData[4];
			for (int i = 0; i < users.length; i++) {
				users[i] = new UserData();
				for (int j = 0; j <= 4; j++) {
					users[i].stats[j][0] = dataInputStream.readShort();
					users[i].stats[j][1] = dataInputStream.readShort();
					users[i].stats[j][2] = dataInputStream.readShort();
					users[i].stats[j][3] = dataInputStream.readShort();

					byte[] byteStrs = new byte[dataInputStream.readShort()];
					dataInputStream.readFully(byteStrs);
					String paramStr = new String(byteStrs, "UTF-8");
					users[i].params[j] = GeometryUtil.parseInts(ScriptJsonReader.split(paramStr, ","));
				}
			}
		} catch (Exception e) {
			System.err.println("read user error!");
		}
	}

	public static int[] getCurrentParams() {
		// getActiveSlot must return 0–3 and getWeaponLevel must return 0–4.
		return users[GameProgress.getActiveSlot()].params[GameProgress.getWeaponLevel()];
	}

	public static int[] getCurrentStats() {
		return users[GameProgress.getActiveSlot()].stats[GameProgress.getWeaponLevel()];
	}

	public static void apply() {
		PlayerPlane plane = BattleManager.getUserPlane();
		plane.setHitBox(getCurrentStats());
		plane.setBulletIds(getCurrentParams());
	}
	
}
