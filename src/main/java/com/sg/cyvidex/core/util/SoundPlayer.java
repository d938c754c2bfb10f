/*
 * Keeps the audio state in static fields: one selected music track with flags for wanted, held and
 * muted, plus the set of effect names played so that stopSounds can stop them. Music plays only
 * when it is wanted, not held and not muted. Each method that changes one of these flags rechecks
 * that rule before calling play.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * Sound effects and music, taken from GAssetsManager under their file names. Muting happens here:
 * nothing is heard while muted, even when a caller plays. GRecord.loadRecord sets both switches
 * from GameProgress.isPaused().
 */
public final class SoundPlayer {

	private static boolean musicMuted;
	private static boolean soundMuted;
	/** The selected track. */
	private static Music music;
	/** The track should be playing (playMusic until stopMusic). */
	private static boolean musicOn;
	/** pauseMusic holds the track until resume. */
	private static boolean musicHeld;
	/** Sounds played since the last stopSounds. */
	private static final ObjectSet<String> played = new ObjectSet<String>();

	private SoundPlayer() {
	}

	/** Loads a sound now if it is not loaded yet. */
	public static void loadSound(String name) {
		// true asks GAssetsManager to load the sound now, whereas playSound, playLoop and stop
		// pass false.
		GAssetsManager.getSound(name, true);
	}

	/** Plays a loaded sound once; a sound that is not loaded is not played. */
	public static void playSound(String name) {
		Sound sound = GAssetsManager.getSound(name, false);
		if (!soundMuted && sound != null) {
			sound.play();
			// Recorded so that stopSounds can reach the sound later; muted plays are not recorded.
			played.add(name);
		}
	}

	/** Plays a loaded sound in a loop until stop(name) or stopSounds(). */
	public static void playLoop(String name) {
		Sound sound = GAssetsManager.getSound(name, false);
		if (!soundMuted && sound != null) {
			sound.loop();
			played.add(name);
		}
	}

	/** Stops every playing instance of the sound. */
	public static void stop(String name) {
		Sound sound = GAssetsManager.getSound(name, false);
		if (sound != null) {
			sound.stop();
		}
	}

	/** Stops all sound effects and loops; the music goes on. */
	public static void stopSounds() {
		for (String name : played) {
			stop(name);
		}
		played.clear();
	}

	/** Selects the track (loading it now if needed) without playing it. */
	public static void loadMusic(String name) {
		Music track = GAssetsManager.loadMusic(name);
		// Reselecting the current track does nothing, so it is not restarted; a different track
		// stops the old one first.
		if (track != music) {
			if (music != null) {
				music.stop();
			}
			music = track;
		}
	}

	/** Selects the track and plays it looping. */
	public static void playMusic(String name) {
		loadMusic(name);
		playMusic();
	}

	/** Plays the selected track looping. */
	public static void playMusic() {
		musicOn = true;
		// Clears any hold, so playMusic also ends a pauseMusic.
		musicHeld = false;
		if (music != null) {
			music.setLooping(true);
			if (!musicMuted) {
				music.play();
			}
		}
	}

	public static void stopMusic() {
		musicOn = false;
		if (music != null) {
			music.stop();
		}
	}

	/** Holds the music for a while (a popup is open) until resume(). */
	public static void pauseMusic() {
		musicHeld = true;
		if (music != null) {
			music.pause();
		}
	}

	/** Goes on with the music held by pauseMusic(). */
	public static void resume() {
		musicHeld = false;
		// musicOn is false once stopMusic has run, so resume then stays silent.
		if (musicOn && !musicMuted && music != null) {
			music.play();
		}
	}

	public static void setMusicMuted(boolean muted) {
		musicMuted = muted;
		if (music != null) {
			if (muted) {
				// Mute pauses rather than stops, so unmuting goes on from the same point.
				music.pause();
			} else if (musicOn && !musicHeld) {
				music.play();
			}
		}
	}

	/** Muting also stops the effects that are playing. */
	public static void setSoundMuted(boolean muted) {
		soundMuted = muted;
		if (muted) {
			stopSounds();
		}
	}
}
