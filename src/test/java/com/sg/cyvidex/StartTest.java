package com.sg.cyvidex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sg.cyvidex.gameLogic.scene.OpenScene;
import com.sg.cyvidex.platform.PlatformStandIn;

public class StartTest {
	@Test
	public void startsOnTheTitleAfterLoading() {
		Headless.start(new PlatformStandIn());
		Headless.until(() -> Headless.game.getScreen() instanceof OpenScene, 3000);
	}
}
