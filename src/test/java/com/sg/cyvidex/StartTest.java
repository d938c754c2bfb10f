package com.sg.cyvidex;

import org.junit.Test;

import com.sg.cyvidex.gameLogic.scene.OpenScene;
import com.sg.cyvidex.platform.PlatformStandIn;

public class StartTest {
	@Test
	public void startsOnTheTitleAfterLoading() {
		Headless.start(new PlatformStandIn());
		Headless.until(() -> Headless.game.getScreen() instanceof OpenScene, 3000);
	}

	@Test
	public void startsAgain() {
		Headless.start(new PlatformStandIn());
		Headless.until(() -> Headless.game.getScreen() instanceof OpenScene, 3000);
	}
}
