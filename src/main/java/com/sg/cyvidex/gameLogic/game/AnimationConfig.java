/*
 * Holds per-animation settings for enemies and bosses, read from binary streams into two static
 * tables that callers then index by position. loadEnemyAnis and loadBossAnis each replace their
 * whole table, so getEnemyAni and getBossAni only work after the matching load has run, and an
 * index outside the loaded count throws. Every string field is a short length followed by that
 * many UTF-8 bytes, and the literal "Null" marks an absent value.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.core.util.ScriptJsonReader;

import java.io.DataInputStream;

public final class AnimationConfig {
	/**
	 * Filled by the two loaders; if a read fails midway, the table keeps its full length with null
	 * entries from the failing record on.
	 */
	private static AnimationConfig enemyAnis[], bossAnis[];
	private String[] tokens;
	private String label;
	private String category, subName;
	private int[][] primaryRects;
	private int[][] secondaryRects;

	public static AnimationConfig getEnemyAni(int index) {
		return enemyAnis[index];
	}

	/**
	 * Per record the order is subName, four shorts for one rectangle, label, then a comma list of
	 * tokens; category is set to "dijiall" rather than read, and secondaryRects stays null.
	 */
	public static void loadEnemyAnis(DataInputStream reader) {
		try {
			int num = reader.readShort();
			enemyAnis = new AnimationConfig[num];
			AnimationConfig ani;
			byte[] buf;
			String value;
			int[][] rects;
			for (int i = 0; i < num; i++) {
				ani = enemyAnis[i] = new AnimationConfig();
				ani.category = "dijiall";

				buf = new byte[reader.readShort()];
				reader.readFully(buf);
				value = new String(buf, "UTF-8");
				ani.subName = value.equals("Null") ? null : value;

				// The four shorts fill a one-row array, so primaryRects has the same shape as a
				// boss entry with a single rectangle.
				rects = new int[1][4];
				rects[0][0] = reader.readShort();
				rects[0][1] = reader.readShort();
				rects[0][2] = reader.readShort();
				rects[0][3] = reader.readShort();
				ani.primaryRects = rects;

				buf = new byte[reader.readShort()];
				reader.readFully(buf);
				ani.label = new String(buf, "UTF-8");

				buf = new byte[reader.readShort()];
				reader.readFully(buf);
				value = new String(buf, "UTF-8");
				if (!value.equals("Null")) {
					ani.tokens = ScriptJsonReader.split(value, ",");
				}
			}
		} catch (Exception e) {
			System.err.println("read enemyAni error!");
			e.printStackTrace();
		}
	}

	public static AnimationConfig getBossAni(int index) {
		return bossAnis[index];
	}

	/**
	 * Per record: category, subName, primary and secondary rectangle lists, label, tokens. A list
	 * such as "0,0,40,30/10,5,20,20" splits on "/" and then ",", giving two rows of four ints;
	 * "Null" leaves the field null.
	 */
	public static void loadBossAnis(DataInputStream reader) {
		try {
			int num = reader.readShort();
			bossAnis = new AnimationConfig[num];
			AnimationConfig ani;
			byte[] buf;
			String value;
			String[] array;
			int[][] rects;
			for (int i = 0; i < num; i++) {
				ani = bossAnis[i] = new AnimationConfig();

				buf = new byte[reader.readShort()];
				reader.readFully(buf);
				value = new String(buf, "UTF-8");
				ani.category = value.equals("Null") ? null : value;

				buf = new byte[reader.readShort()];
				reader.readFully(buf);
				value = new String(buf, "UTF-8");
				ani.subName = value.equals("Null") ? null : value;

				buf = new byte[reader.readShort()];
				reader.readFully(buf);
				value = new String(buf, "UTF-8");
				if (!value.equals("Null")) {
					array = ScriptJsonReader.split(value, "/");
					rects = new int[array.length][];
					for (int j = 0; j < rects.length; j++) {
						rects[j] = GeometryUtil.parseInts(ScriptJsonReader.split(array[j], ","));
					}
					ani.primaryRects = rects;
				}
				
				buf = new byte[reader.readShort()];
				reader.readFully(buf);
				value = new String(buf, "UTF-8");
				if (!value.equals("Null")) {
					array = ScriptJsonReader.split(value, "/");
					rects = new int[array.length][];
					for (int j = 0; j < rects.length; j++) {
						rects[j] = GeometryUtil.parseInts(ScriptJsonReader.split(array[j], ","));
					}
					ani.secondaryRects = rects;
				}
				
				buf = new byte[reader.readShort()];
				reader.readFully(buf);
				// label is kept as read, so a "Null" here stays that four-letter string rather
				// than becoming null.
				ani.label = new String(buf, "UTF-8");

				buf = new byte[reader.readShort()];
				reader.readFully(buf);
				value = new String(buf, "UTF-8");
				if (!value.equals("Null")) {
					ani.tokens = ScriptJsonReader.split(value, ",");
				}
			}
		} catch (Exception e) {
			System.err.println("read bossAni error!");
			e.printStackTrace();
		}
	}

	public final String getCategory() {
		return category;
	}

	public final String getSubName() {
		return subName;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show up in later reads.
	 */
	public final int[][] getPrimaryRects() {
		return primaryRects;
	}
	
	public final int[][] getSecondaryRects() {
		return secondaryRects;
	}
	
	public final String getLabel() {
		return label;
	}

	public final String[] getTokens() {
		return tokens;
	}
}
