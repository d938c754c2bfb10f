/*
 * Loads the game's static data and manages animation preloads. loadAll reads "data/db.pak" section
 * by section, handing each known section to its class's loader, and then loads achievements from a
 * second file. Other helpers queue or unload boss animation sets, read a text file into trimmed
 * lines, and look up actions in a loaded action set.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.cyvidex.core.action.EventActionLoader;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.util.FileUtil;
import com.sg.cyvidex.core.util.GAssetsManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class DataLoader {

	/**
	 * readHeader fills this array and loadAll clears it once the sections are read.
	 */
	static int[] offsets;
	static String[] sectionNames;
	static final GAssetsManager.GDataAssetLoad animLoader = new AnimationLoader();

	// Header: mark 'A', section count, section names, then one offset per section
	private static int readHeader(DataInputStream dataInputStream) throws IOException {
		// The mark is stored as two bytes, read as a short and compared as a char.
		char mark = (char) dataInputStream.readShort();

		if (mark != 'A') {
			System.out.println("file format error");
			return -1;
		}

		int sectionCount = dataInputStream.readShort();
		sectionNames = new String[sectionCount];
		offsets = new int[sectionCount];
		for (int i = 0; i < sectionCount; i++) {
			// Section names use a single unsigned length byte (0–255), unlike the short lengths
			// used elsewhere.
			byte[] byteStrs = new byte[dataInputStream.read()];
			dataInputStream.readFully(byteStrs);
			sectionNames[i] = new String(byteStrs, "UTF-8");
		}

		for (int i = 0; i < sectionCount; i++) {
			offsets[i] = dataInputStream.readInt();
		}

		return sectionCount;
	}

	public static final String[] bossNames = { "boss", "BOSS5", "BOSS2", "BOSS4", "BOSS3", "BOSS6", "boss7", "BOSS10", "BOSS8", "BOSS11", "BOSS9", "BOSS12" };

	public static void preloadBosses() {
		// Appending "_2" changes only the loop variable, so bossNames stays unchanged; for example
		// "BOSS5" is queued as "BOSS5_2". Sets that are already present are not queued again.
		for (String bossName : bossNames) {
			bossName += "_2";
			if (!GAnimationManager.hasResDir(bossName))
				GAssetsManager.loadData(bossName, animLoader);
		}
	}

	public static void preload(String... strings) {
		for (String string : strings) {
			if (!GAnimationManager.hasResDir(string)) {
				GAssetsManager.loadData(string, animLoader);
			}
		}
	}

	/**
	 * Returns the file's non-blank lines with surrounding whitespace trimmed, or null if reading
	 * fails.
	 */
	public static String[] readLines(String mapname) {
		try {
			InputStream in = FileUtil.getFileHandle(mapname).read();
			BufferedReader bin = new BufferedReader(new InputStreamReader(in), 512);
			String line = null;
			Vector<String> lines = new Vector<String>();
			while (true) {
				line = bin.readLine();
				if (line == null) {
					break;
				}
				line = line.trim();
				if (!line.equals("")) {
					lines.add(line);
				}
			}
			String[] strs = new String[lines.size()];
			lines.toArray(strs);
			bin.close();
			return strs;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final String[] imageNames = { "airplane", "airplane2", "airplane3", "baoshi06", "baoxian01", "bullet01", "bullet02", "bullet03", "bullet04", "bullet05", "bullet06", "bullet07", "bullet08",
			"bullet09", "bullet10", "bullet11", "bullet12", "bullet13", "bullet14", "bullet15", "bullet16", "bullet17", "bullet19", "bullet20", "bullet21", "bullet22", "bullet23", "bullet24", "bullet27",
			"bullet28", "bullet29", "bullet30", "bullet31", "bullet32", "dijiall", "huoli02", "huoli03", "jiaxie04", "jinbi06", "jinbi07", "jinbi08", "wing1", "wing2", "wing3", "zhuanhuan05", "zuheji" };

	/**
	 * Unloads the same "_2" names that preloadBosses queues.
	 */
	public static void unloadBosses() {
		for (String string : bossNames) {
			string += "_2";
			GAnimationManager.unloadAnimations(string);
		}
	}

	private static EventActionLoader actionSet;

	/**
	 * Must be called before getAction, which reads actionSet.
	 */
	public static void loadActionSet(String path) {
		actionSet = (EventActionLoader) GAssetsManager.getDataAsset(FileUtil.toActionPath(path), null);
	}

	public static Action getAction(String key) {
		return actionSet.getAction(key);
	}

	public static void loadAll() {
		try {
			InputStream in = FileUtil.getFileHandle("data/db.pak").read();
			if (in != null) {
				DataInputStream dataInputStream = new DataInputStream(in);
				readHeader(dataInputStream);
				// Sections are read in header order from one sequential stream, so each loader
				// must consume exactly its own section for the next one to start at the right
				// byte.
				for (int i = 0; i < sectionNames.length; i++) {
					if (sectionNames[i].equals("bullet")) {
						Bullet.load(dataInputStream);
					} else if (sectionNames[i].equals("plane")) {
						AnimationConfig.loadEnemyAnis(dataInputStream);
					} else {
						try {
							if (sectionNames[i].equals("boss")) {
								AnimationConfig.loadBossAnis(dataInputStream);
							} else if (sectionNames[i].equals("enemy")) {
								Enemy.load(dataInputStream);
							} else if (sectionNames[i].equals("upgrade")) {
								Upgrade.load(dataInputStream);
							} else if (sectionNames[i].equals("user")) {
								UserData.load(dataInputStream);
							} else {
								// An unknown section is skipped by the gap between consecutive
								// offsets. For example, with offsets 0, 120 and 300, an unknown
								// third section skips 180 bytes, and an unknown first section
								// skips offsets[0].
								in.skip(offsets[i] - (i == 0 ? 0 : offsets[i - 1]));
							}
						} catch (Exception e) {
							System.out.println("read db error!!");
							e.printStackTrace();
						}
					}
				}
				in.close();
				dataInputStream.close();
				// The header tables are only needed while reading, so they are dropped here.
				sectionNames = null;
				offsets = null;
			}
		} catch (Exception e) {
			System.out.println("read db error!!");
			e.printStackTrace();
		}

		try {
			// Achievements are loaded even when the db read failed, because each block has its own
			// try.
			InputStream in = FileUtil.getFileHandle("data/achieve.dat").read();
			if (in != null) {
				DataInputStream dataInputStream = new DataInputStream(in);
				Achievement.load(dataInputStream);
				dataInputStream.close();
			}
			in.close();
		} catch (Exception e) {
			System.out.println("load achieve error!!");
			e.printStackTrace();
		}
	}
}
