/*
 * Holds a list of points (x, y, id) parsed from a JSON file whose "data" array has one object per
 * point, plus an index that is set separately. Each load replaces the whole list, and loader lets
 * GAssetsManager trigger that load.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.core.util.FileUtil;
import com.sg.cyvidex.core.util.GAssetsManager;

public final class PointData {

	private static int index;
	private static PointData[] points;
	public static GAssetsManager.GDataAssetLoad loader = new PointDataLoader();

	public static void setIndex(int index) {
		PointData.index = index;
	}

	/**
	 * Each element must have integer x, y and id fields. getPoints returns this same array, not a
	 * copy.
	 */
	public static void load(FileHandle fileHandle) {
		JsonValue root = new JsonReader().parse(FileUtil.readText(fileHandle));
		JsonValue ptsJson = root.get("data");
		points = new PointData[ptsJson.size];
		for (int i = 0; i < ptsJson.size; i++) {
			points[i] = new PointData();
			JsonValue jsonValue = ptsJson.get(i);
			points[i].x = jsonValue.getInt("x");
			points[i].y = jsonValue.getInt("y");
			points[i].id = jsonValue.getInt("id");
		}
	}

	public static PointData[] getPoints() {
		return points;
	}

	public static int getIndex() {
		return index;
	}

	private int x;
	private int y;
	private int id;

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getId() {
		return id;
	}

}
