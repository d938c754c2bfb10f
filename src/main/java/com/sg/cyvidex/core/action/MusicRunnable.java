/*
 * Each run applies the looping flag first. It then pauses the music if pauseIfPlaying is set and
 * the music is playing, and otherwise calls play. A null Music makes the run do nothing.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.audio.Music;

final class MusicRunnable implements Runnable {
	private final Music music;
	private final boolean looping;
	private final boolean pauseIfPlaying;

	MusicRunnable(Music music, boolean looping, boolean pauseIfPlaying) {
		this.music = music;
		this.looping = looping;
		this.pauseIfPlaying = pauseIfPlaying;
	}
	
	@Override
	public final void run() {
		if(music != null) {
			music.setLooping(looping);
			if(pauseIfPlaying && music.isPlaying()) music.pause();
			else music.play();
		}			
	}
}
