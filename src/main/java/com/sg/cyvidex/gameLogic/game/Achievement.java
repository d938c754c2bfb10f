/*
 * Holds the achievement table read from a data stream, along with unlocked and rewarded flags for
 * each achievement that are saved and restored separately. load must run first, because every
 * other static method walks or indexes the shared static array. save and loadState write and read
 * two booleans per entry in array order, so saved state only lines up with a table of the same
 * length and order. Unlocking sets a flag, and claim later grants the reward once and reports a
 * statistics event.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.gameLogic.statistics.StatisticsManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Achievement {

	private static Achievement[] achievements;

	public static int getCount() {
		return achievements.length;
	}

	public static Achievement getAchieve(int achieveId) {
		return achievements[achieveId];
	}

	/**
	 * Reads a short entry count, then for each entry a short-length UTF-8 key, a short-length
	 * UTF-8 title, a byte type and a short count. Errors are printed and swallowed, which can
	 * leave the array partly filled.
	 */
	public static void load(DataInputStream dataInputStream) {
		try {
			achievements = new Achievement[dataInputStream.readShort()];
			for (int i = 0; i < achievements.length; i++) {
				achievements[i] = new Achievement();
				byte[] byteStrs = new byte[dataInputStream.readShort()];
				dataInputStream.readFully(byteStrs);
				achievements[i].key = new String(byteStrs, "UTF-8");
				byteStrs = new byte[dataInputStream.readShort()];
				dataInputStream.readFully(byteStrs);
				achievements[i].title = new String(byteStrs, "UTF-8");
				achievements[i].type = dataInputStream.readByte();
				achievements[i].count = dataInputStream.readShort();
			}
		} catch (Exception e) {
			System.out.println("read achieve error!");
		}
	}

	public static void save(DataOutputStream dataOutputStream) throws IOException {
		for (Achievement achievement : achievements) {
			dataOutputStream.writeBoolean(achievement.unlocked);
			dataOutputStream.writeBoolean(achievement.rewarded);
		}
	}

	/**
	 * The popup appears only on the first unlock; later calls do nothing. unlock() differs: it
	 * sets the flag without a popup.
	 */
	public static void unlockAt(int index) {
		if (!achievements[index].unlocked) {
			achievements[index].unlocked = true;
			GameDialogs.showAchievementPopup(index);
		}
	}

	private int type;
	private int count;
	private String key;
	private String title;
	private boolean unlocked;
	private boolean rewarded;

	public final String getKey() {
		return key;
	}

	public final String getTitle() {
		return title;
	}

	public final boolean isUnlocked() {
		return unlocked;
	}

	public final void unlock() {
		this.unlocked = true;
	}

	public static void loadState(DataInputStream dataInputStream) throws IOException {
		for (Achievement achievement : achievements) {
			achievement.unlocked = dataInputStream.readBoolean();
			achievement.rewarded = dataInputStream.readBoolean();
		}
	}

	public final boolean isRewarded() {
		return rewarded;
	}

	public static int countUnlocked() {
		int n = 0;
		for (Achievement a : achievements) {
			if (a.unlocked)
				n++;
		}
		return n;
	}

	/**
	 * Counts entries that are unlocked but not yet rewarded.
	 */
	public static int countClaimable() {
		int n = 0;
		for (int i = 0; i < achievements.length; i++) {
			if (achievements[i].unlocked && !achievements[i].rewarded) {
				n++;
			}
		}
		return n;
	}

	public final void claim() {
		if (!rewarded) {
			String cateId = null;
			int amount = 1;
			// rewarded is set before the type is checked, so type 1, type 2 or any other unhandled
			// type ends up marked rewarded and returns without a reward or an event.
			rewarded = true;
			switch (type) {
				case 0:
					GameProgress.addCoins(count);
					// Only type 0 reports its count as the amount; the other types report 1. For
					// example, type 0 with count 500 adds 500 coins and sends "500".
					amount = count;
					cateId = "宝石";
					break;
				// Shield
				case 3:
					GameProgress.incrementBombs();
					cateId = "护盾";
					break;
				// Life
				case 4:
					GameProgress.incrementLives();
					cateId = "生命";
					break;
				// Bomb
				case 5:
					GameProgress.incrementContinues();
					cateId = "必杀";
					break;
				default:
					return;
			}
			StatisticsManager.setAchiveCompleteEvent(key, title, cateId, amount + "");
		}
	}

	public final String getDescription() {
		String message = "";
		switch (type) {
			case 0:
				// Type 0 appends the count to the crystal text; types 1, 2 and unknown types give
				// an empty string.
				message = GStrRes.crystal.get() + count;
				break;
			case 1:
			case 2:
				break;
			case 3:
				message = GStrRes.shield1.get();
				break;
			case 4:
				message = GStrRes.life1.get();
				break;
			case 5:
				message = GStrRes.bomb1.get();
				break;
		}
		return message;
	}
}
