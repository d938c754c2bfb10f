package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;

/**
 * Enemies are indexed by their order in the data file.
 */
public final class Enemy {

	private static Enemy[] enemies;

	public static Enemy getEnemy(int index) {
		return enemies[index];
	}

	/**
	 * Per enemy: boolean boss, short animation id, short-length UTF-8 effect name, ints hp, level
	 * and drop count, then byte drop type. Errors are printed and swallowed, leaving the array
	 * partly filled.
	 */
	public static void load(DataInputStream dataInputStream) {
		try {
			short size = dataInputStream.readShort();
			enemies = new Enemy[size];
			for (int i = 0; i < enemies.length; i++) {
				enemies[i] = new Enemy();
				enemies[i].boss = dataInputStream.readBoolean();
				enemies[i].animationId = dataInputStream.readShort();
				byte[] byteStrs = new byte[dataInputStream.readShort()];
				dataInputStream.readFully(byteStrs);
				String name = new String(byteStrs, "UTF-8");
				// The literal name "Null" is stored as null, so getEffectName can return null.
				if (name.equals("Null"))
					name = null;
				enemies[i].effectName = name;
				enemies[i].hp = dataInputStream.readInt();
				enemies[i].level = dataInputStream.readInt();
				enemies[i].dropCount = dataInputStream.readInt();
				enemies[i].dropType = dataInputStream.readByte();
			}
		} catch (Exception e) {
			System.out.println("read enemy error!");
		}
	}

	private int hp;
	private int level;
	private int animationId;
	private int dropCount;
	private String effectName;
	private int dropType;
	private boolean boss;

	public final int getAnimationId() {
		return animationId;
	}

	public final String getEffectName() {
		return effectName;
	}

	public final boolean isBoss() {
		return boss;
	}

	public final int getHp() {
		return hp;
	}

	public final int getLevel() {
		return level;
	}

	public final int getDropCount() {
		return dropCount;
	}

	public final int getDropType() {
		return dropType;
	}
}
