/*
 * Holds 24 upgrade entries, six upgrade types for each of four planes, each with five per-level
 * values and names and its own current level. Only the first six entries are read from data and
 * the rest copy them, so all planes share values and names but keep separate levels. save and
 * loadLevels write and read one level byte per entry in array order.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.gameLogic.scene.PlaneSelectScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Upgrade {
	
	public static Upgrade[] upgrades;
	
	public static Upgrade getUpgrade(int typeId) {
		int planeType = PlaneSelectScreen.currentPlane;
		// For example, plane 2 with type 3 gives index 15; typeId must be 0–5.
		return upgrades[planeType * 6 + typeId];
	}
	
	public static void load(DataInputStream dataInputStream) {
		try {
			// The leading short is read and discarded; the entry count is fixed at 24.
			dataInputStream.readShort();
			byte[] byteStrs;
			upgrades = new Upgrade[24];
			for (int i = 0; i < upgrades.length; i++) {
				upgrades[i] = new Upgrade();
				for (int j = 0; j < 5; j++) {
					if (i < 6) {
						upgrades[i].values[j] = dataInputStream.readInt();
						// Each stored value is shifted up by 300 on load.
						upgrades[i].values[j] += 300;

						byteStrs = new byte[dataInputStream.readShort()];
						dataInputStream.readFully(byteStrs);
						upgrades[i].names[j] = new String(byteStrs, "UTF-8");
					} else {
						// For example, entry 14 copies entry 2's values and names.
						upgrades[i].values[j] = upgrades[i % 6].values[j];
						upgrades[i].names[j] = upgrades[i % 6].names[j];
					}
				}
			}
		} catch (Exception e) {
			System.err.println("read upgrade error!");
		}
	}
	
	public static void save(DataOutputStream dataOutputStream) throws IOException {
		for (Upgrade upgrade : upgrades) {
			dataOutputStream.writeByte(upgrade.level);
		}
	}
	
	public static void loadLevels(DataInputStream dataInputStream) throws IOException {
		for (Upgrade upgrade : upgrades) {
			upgrade.level = dataInputStream.readByte();
		}
	}
	
	public static int getMinLevel() {
		// Only entries 0–5, the first plane's, are checked.
		int minLevel = Integer.MAX_VALUE;
		for (int i = 0; i < 6; i++) {
			minLevel = Math.min(upgrades[i].level, minLevel);
		}
		return minLevel;
	}
	
	private int[] values;
	private String[] names;
	private int level;
	
	public Upgrade() {
		names = new String[5];
		values = new int[5];
	}
	
	public final int getLevel() {
		return level;
	}
	
	/**
	 * levelId indexes five slots, so it must be 0–4.
	 */
	public final int getValue(int levelId) {
		return values[levelId];
	}
	
	public final boolean upgrade() {
		if (level >= 5)
			return false;
		
		++level;
		// GameProgress.loadLevel runs after each level change, both here and in maxOut.
		GameProgress.loadLevel();
		return true;
	}
	
	public final boolean maxOut() {
		if (level >= 5) {
			return false;
		}
		level = 5;
		GameProgress.loadLevel();
		return true;
	}
}
