/*
 * Plays a sound by name through SoundPlayer each time it runs.
 */
package com.sg.cyvidex.core.action;

import com.sg.cyvidex.core.util.SoundPlayer;

final class PlaySoundRunnable implements Runnable {

	private final String sound;
	
	PlaySoundRunnable(String sound) {
		this.sound = sound;
	}
	
	@Override
	public final void run() {
		SoundPlayer.playSound(sound);		
	}
}
