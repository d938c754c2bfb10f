/*
 * Desktop entry point: GMain.dialog is set first because the Lwjgl3Application constructor runs
 * the game loop and returns only when the window closes; the window is GMain's game width by
 * height.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.sg.cyvidex.platform.PlatformStandIn;

/** Starts the game in a 480x848 desktop window, behind the platform stand-in. */
public final class DesktopLauncher {

	public static void main(String[] args) {
		GMain.dialog = new PlatformStandIn();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("cyvidex");
		config.setWindowedMode(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		new Lwjgl3Application(new GMain(), config);
	}
}
