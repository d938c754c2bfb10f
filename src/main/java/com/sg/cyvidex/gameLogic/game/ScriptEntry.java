/*
 * Parses a plain-text script of bracketed sections into ScriptEntry objects, one per section, each
 * holding spawn settings such as position, model, count, offsets, timing and an action string.
 * loadAll finds each "[name]" header and hands the same reader to readProperties, which consumes
 * key=value lines up to "- end -", so the two methods take turns on one stream. The static loader
 * lets the asset manager produce these arrays from a file handle.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.core.util.GAssetsManager.GDataAssetLoad;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public final class ScriptEntry {
	private String name;
	private int index;
	private int posX, posY;
	private int model;
	private int num, offX, offY;
	private float waitTime;
	private boolean waitPrev;
	private float delay;
	private String action;

	/**
	 * Lines starting with '-' other than "- end -" are skipped, lines without '=' are printed and
	 * skipped, and unknown keys are ignored. A number that fails to parse ends this entry's
	 * reading with the fields set so far; loadAll then continues from the next line.
	 */
	private void readProperties(BufferedReader reader) {
		try {
			String line, param, value;
			int pos;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.equals("")) {
					continue;
				}

				if(line.equals("- end -")){
					break;
				} else if (line.charAt(0) == '-') {
					continue;
				} else if ((pos = line.indexOf("=")) < 0) {
					System.out.println(line);
					continue;
				}

				param = line.substring(0, pos).trim();
				value = line.substring(pos + 1).trim();
				// A name key overrides the bracket name, and the text "null" clears it.
				if (param.equals("name")) {
					if (value.equals("null")) {
						value = null;
					}
					name = value;
				} else if (param.equals("pos")) {
					index = Integer.parseInt(value);
				} else if (param.equals("x")) {
					posX = Integer.parseInt(value);
				} else if (param.equals("y")) {
					posY = Integer.parseInt(value);
				} else if (param.equals("model")) {
					model = Integer.parseInt(value);
				} else if (param.equals("num")) {
					num = Integer.parseInt(value);
				} else if (param.equals("action")) {
					action = value;
				} else if (param.equals("waitPrev")) {
					waitPrev = Boolean.parseBoolean(value);
				} else if (param.equals("delay")) {
					delay = Float.parseFloat(value);
				} else if (param.equals("waitTime")) {
					waitTime = Float.parseFloat(value);
				} else if (param.equals("offX")) {
					offX = Integer.parseInt(value);
				} else if (param.equals("offY")) {
					offY = Integer.parseInt(value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final int getIndex() {
		return index;
	}

	public final int getPosX() {
		return posX;
	}

	public final int getPosY() {
		return posY;
	}

	public final int getModel() {
		return model;
	}

	public final boolean isWaitPrev() {
		return waitPrev;
	}

	public final float getDelay() {
		return delay;
	}

	public final String getAction() {
		return action;
	}

	public final int getNum() {
		return num;
	}

	public final int getOffX() {
		return offX;
	}

	public final int getOffY() {
		return offY;
	}

	public final float getWaitTime() {
		return waitTime;
	}

	public static ScriptEntry[] loadAll(FileHandle is) {
		BufferedReader reader = null;
		try {
			// Reads with the platform's default charset.
			reader = new BufferedReader(new InputStreamReader(is.read()), 512);
			Vector<ScriptEntry> list = new Vector<ScriptEntry>();

			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.equals("")) {
					continue;
				} else if (line.charAt(0) == '[') {
					break;
				}
			}

			ScriptEntry entry;
			while (line != null) {
				line = line.trim();
				if (line.equals("")) {
				} else if (line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']') {
					entry = new ScriptEntry();
					entry.name = line.substring(1, line.length() - 1);
					entry.readProperties(reader);
					list.add(entry);
				}
				line = reader.readLine();
			}

			ScriptEntry[] array = new ScriptEntry[list.size()];
			list.toArray(array);
			reader.close();
			return array;
		} catch (IOException e) {
			e.printStackTrace();
			try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			// unreadable file: no entries
			StreamUtils.closeQuietly(reader);
		}
		// Reached only after an exception, so callers receive null rather than an empty array.
		return null;
	}

	public static GDataAssetLoad loader = new ScriptEntryLoader();
}
