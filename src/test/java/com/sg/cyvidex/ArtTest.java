/*
 * Takes a headless run through every screen and checks each actor in every layer: images must have
 * a drawable whose region has a texture, and labels must have a font. The title comes first, then
 * each menu screen through changeScreen, then the loading path into rank select, boss select and
 * four battles. shows recurses through groups and returns how many images it saw, and the whole
 * run must find more than 100.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.Supplier;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.BattleInputScene;
import com.sg.cyvidex.gameLogic.scene.LoadingScreen;
import com.sg.cyvidex.gameLogic.scene.BossSelectScreen;
import com.sg.cyvidex.gameLogic.scene.RankSelectScreen;

/** Every screen opens on the shipped files: no missing file, and each image shows a region. */
public class ArtTest {

	@Test
	public void everyScreenOpensWithItsPlaceholdersInPlace() {
		ScreensTest.title();
		assertTrue(Headless.sounds.contains("sg.ogg"));
		int images = shows("title");
		for (Supplier<BaseScreen> next : new Supplier[] { GMain::menuScreen, GMain::cgScreen, GMain::magicalPlaneScreen,
				GMain::selectPlaneScreen, GMain::achievementScreen, GMain::upgradeScreen, GMain::evaluationScreen,
				GMain::winScreen }) {
			BaseScreen screen = next.get();
			((BaseScreen) Headless.game.getScreen()).changeScreen(screen, null);
			// With a null transition the switch happens at once; 90 frames let the new screen's
			// entry actions run before it is inspected.
			Headless.frames(90);
			images += shows(screen.getClass().getSimpleName());
		}
		// The loop's type values index this array: 2 is RankSelectScreen, 1 is BossSelectScreen, 0
		// is BattleInputScene.
		Class<?>[] targets = { BattleInputScene.class, BossSelectScreen.class, RankSelectScreen.class };
		// The battles of stages 1 to 4 use the four scene packs.
		for (int type : new int[] { 2, 1, 0, 0, 0, 0 }) {
			LoadingScreen.enterLoading(type, (BaseScreen) Headless.game.getScreen());
			Class<?> target = targets[type];
			// Allows up to 3000 frames for the loading transition to put the target screen in
			// place, then 180 more for it to settle.
			Headless.until(() -> target.isInstance(Headless.game.getScreen()), 3000);
			Headless.frames(180);
			images += shows(target.getSimpleName() + " at stage " + GameProgress.getStage());
			// The stage advances after each battle, so the next battle loads the following stage.
			if (type == 0)
				GameProgress.advanceStage();
		}
		assertTrue(images > 100);
	}

	/** Counts the images on the stage, each of which must draw a region of a loaded page. */
	private static int shows(String where) {
		int images = 0;
		for (GLayer layer : GLayer.values())
			images += shows(where, GStage.getLayer(layer));
		return images;
	}

	private static int shows(String where, Actor actor) {
		int images = 0;
		if (actor instanceof Image) {
			Image image = (Image) actor;
			// Only region drawables are checked for a texture; any other drawable kind passes once
			// it is non-null.
			assertNotNull(where + ": image without art", image.getDrawable());
			if (image.getDrawable() instanceof TextureRegionDrawable)
				assertNotNull(where, ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture());
			images++;
		} else if (actor instanceof Label) {
			assertNotNull(where + ": label without font", ((Label) actor).getStyle().font);
		} else if (actor instanceof Group) {
			// Groups add nothing themselves; only the images inside them count, and actors of
			// other kinds count as 0.
			for (Actor child : ((Group) actor).getChildren())
				images += shows(where, child);
		}
		return images;
	}
}
