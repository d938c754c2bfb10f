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
	 * Per enemy: boolean boss, short score, short-length UTF-8 name, ints hp, speed and bulletId,
	 * then byte bulletKind. Errors are printed and swallowed, leaving the array partly filled.
	 */
	public static void load(DataInputStream dataInputStream) {
		try {
			short size = dataInputStream.readShort();
			enemies = new Enemy[size];
			for (int i = 0; i < enemies.length; i++) {
				enemies[i] = new Enemy();
				enemies[i].boss = dataInputStream.readBoolean();
				enemies[i].score = dataInputStream.readShort();
				byte[] byteStrs = new byte[dataInputStream.readShort()];
				dataInputStream.readFully(byteStrs);
				String name = new String(byteStrs, "UTF-8");
				// The literal name "Null" is stored as null, so getName can return null.
				if (name.equals("Null"))
					name = null;
				enemies[i].name = name;
				enemies[i].hp = dataInputStream.readInt();
				enemies[i].speed = dataInputStream.readInt();
				enemies[i].bulletId = dataInputStream.readInt();
				enemies[i].bulletKind = dataInputStream.readByte();
			}
		} catch (Exception e) {
			System.out.println("read enemy error!");
		}
	}

	private int hp;
	private int speed;
	private int score;
	private int bulletId;
	private String name;
	private int bulletKind;
	private boolean boss;

	public final int getScore() {
		return score;
	}

	public final String getName() {
		return name;
	}

	public final boolean isBoss() {
		return boss;
	}

	public final int getHp() {
		return hp;
	}

	public final int getSpeed() {
		return speed;
	}

	public final int getBulletId() {
		return bulletId;
	}

	public final int getBulletKind() {
		return bulletKind;
	}
}
