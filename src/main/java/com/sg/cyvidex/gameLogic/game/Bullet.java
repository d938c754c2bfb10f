package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;

/**
 * Bullets are indexed by their order in the data file.
 */
public final class Bullet {

	private static Bullet[] bullets;

	public static Bullet getBullet(int index) {
		return bullets[index];
	}

	/**
	 * Per bullet: byte kind, short-length UTF-8 name, shorts hit box x, y, width and height,
	 * booleans homing and penetrating, then short delay. This order must match the file. Errors
	 * are printed and swallowed, leaving the array partly filled.
	 */
	public static void load(DataInputStream dataInputStream) {
		try {
			short size = dataInputStream.readShort();
			bullets = new Bullet[size];
			byte[] byteStrs;
			for (int i = 0; i < bullets.length; i++) {
				bullets[i] = new Bullet();
				bullets[i].kind = dataInputStream.readByte();
				byteStrs = new byte[dataInputStream.readShort()];
				dataInputStream.readFully(byteStrs);
				bullets[i].name = new String(byteStrs, "UTF-8");
				bullets[i].hitX = dataInputStream.readShort();
				bullets[i].hitY = dataInputStream.readShort();
				bullets[i].width = dataInputStream.readShort();
				bullets[i].height = dataInputStream.readShort();
				bullets[i].homing = dataInputStream.readBoolean();
				bullets[i].penetrating = dataInputStream.readBoolean();
				bullets[i].delay = dataInputStream.readShort();
			}
		} catch (Exception e) {
			System.out.println("read bullet error!");
		}
	}

	private int kind;
	private int hitX;
	private int hitY;
	private int width;
	private int height;
	private String name;
	private boolean homing;
	private boolean penetrating;
	private int delay;

	public final int getKind() {
		return kind;
	}

	public final int getHitX() {
		return hitX;
	}

	public final int getHitY() {
		return hitY;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final String getName() {
		return name;
	}
	
	public final boolean isHoming() {
		return homing;
	}
	
	public final int getDelay() {
		return delay;
	}
}
