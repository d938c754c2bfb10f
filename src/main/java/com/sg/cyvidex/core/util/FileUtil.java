/*
 * Maps short names to asset paths with fixed prefixes and suffixes, all under data/ or str/, and
 * reads internal files as text; it checks neither that a name is well formed nor that the file
 * exists.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Paths of the game's files, relative to the assets root, and reading them.
 */
public final class FileUtil {

	private FileUtil() {
	}

	public static FileHandle getFileHandle(String path) {
		// Internal files are read-only and resolved against the assets root.
		return Gdx.files.internal(path);
	}

	/** "eScript.json" gives "data/eScript.json". */
	public static String toActionPath(String name) {
		return "data/" + name;
	}

	/** "db" gives "data/db.pak". */
	public static String getDataPath(String name) {
		return "data/" + name + ".pak";
	}

	/** "03hard.map" gives "data/map/03hard.map". */
	public static String getMapPath(String name) {
		return "data/map/" + name;
	}

	/** "0" gives "data/point/0.json". */
	public static String getPointPath(String name) {
		return "data/point/" + name + ".json";
	}

	/** "2" gives "data/scene/2.json". */
	public static String getSceneDataPath(String name) {
		return "data/scene/" + name + ".json";
	}

	/** "gbk.txt" gives "str/gbk.txt". */
	public static String toStrPath(String name) {
		return "str/" + name;
	}

	/** The whole file as UTF-8 text. */
	public static String readText(FileHandle file) {
		// Throws a GdxRuntimeException if the file cannot be read.
		return file.readString("UTF-8");
	}
}
