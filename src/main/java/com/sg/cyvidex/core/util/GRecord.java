/*
 * Saves and restores the game state in one local file. Each section is written by its owner in
 * turn and read back in the same order, since the stream carries no markers between sections. save
 * buffers everything in memory and writes the file only if every section serialised without an
 * IOException. loadRecord reads the sections and then sets the mute switches.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.Upgrade;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The save record, one local file written and read in a fixed order: GameProgress, Upgrade levels,
 * Achievement flags, GMessage purchases. The tables (DataLoader.loadAll) must be loaded first.
 */
public final class GRecord {

	private static final String FILE_NAME = "record.dat";

	private GRecord() {
	}

	public static void save() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			GameProgress.writeState(out);
			Upgrade.save(out);
			Achievement.save(out);
			GMessage.writeMessageData(out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Written in one go, so a failed write never leaves half a record.
		Gdx.files.local(FILE_NAME).writeBytes(bytes.toByteArray(), false);
	}

	/**
	 * Reads the record back and sets SoundPlayer's mute switches from it. Returns true when there
	 * was no record (a missing or short file counts as a fresh start).
	 */
	public static boolean loadRecord() {
		boolean fresh = true;
		FileHandle file = Gdx.files.local(FILE_NAME);
		if (file.exists()) {
			DataInputStream in = new DataInputStream(file.read());
			try {
				GameProgress.readState(in);
				Upgrade.loadLevels(in);
				Achievement.loadState(in);
				GMessage.readMessageData(in);
				// Reached only when all four sections were read without an IOException; otherwise
				// the result stays true.
				fresh = false;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// Runs whether or not a record was read, so the switches follow GameProgress either way.
		SoundPlayer.setMusicMuted(GameProgress.isPaused());
		SoundPlayer.setSoundMuted(GameProgress.isPaused());
		return fresh;
	}
}
