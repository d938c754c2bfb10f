/*
 * Checks the particle effects and sprite animations the game plays: where each appears, whether it
 * ends or loops, and that an ended or freed effect goes back to its EffectTemplate's pool. The job
 * tests walk the game from its start, through the menus and a battle, watching effects by the name
 * of their first emitter. The rule tests build templates, groups and animations by hand after
 * ScreensTest.title. The helpers at the end search every GLayer's group recursively for
 * EffectActors and read private fields such as "effect" and "live" through Headless.field. Effect
 * positions are compared in stage coordinates through assertAt, or in the parent's coordinates
 * through local.
 */
package com.sg.cyvidex;

import static com.sg.cyvidex.Headless.field;
import static com.sg.cyvidex.Headless.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.animation.GAnimationActor;
import com.sg.cyvidex.core.animation.GAnimationManager.GAnimationCompleteListener;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.bullet.BlendGroup;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.scene.OpenScene;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.platform.PlatformStandIn;

/** Particle effects and sprite animations, played by the game from its start. */
public class EffectsTest {

	// ---- job 1: loading, title, menu and selection screens

	@Test
	public void loadingTitleMenuAndSelectionEffectsPlayWhereSetAndEndOrLoop() {
		// Each run starts the game fresh, so the splash effects play from their start.
		Headless.start(new PlatformStandIn());
		// The splash logo: two effects from logo/, about the screen centre (424).
		Headless.until(() -> !onStage("ui_songge_logo1").isEmpty(), 60);
		// assertAt compares stage coordinates exactly, with no tolerance.
		assertAt(247, 384, onStage("ui_songge_logo1").get(0));
		assertAt(240, 828, onStage("ui_songge_logo2").get(0));
		// zairu1 plays once at the centre, then is gone and back in its pool.
		Headless.until(() -> !onStage("zairu1").isEmpty(), 600);
		assertAt(240, 424, onStage("zairu1").get(0));
		// While zairu1 plays, its pool has 0 free; once it ends, 1 is back.
		assertEquals(0, BattleManager.findParticle("zairu1").getFree());
		Headless.until(() -> onStage("zairu1").isEmpty(), 60);
		assertEquals(1, BattleManager.findParticle("zairu1").getFree());
		// zairu2 plays while loading, ends once zairu3 starts.
		Headless.until(() -> !onStage("zairu2").isEmpty(), 600);
		assertAt(240, 424, onStage("zairu2").get(0));
		Headless.until(() -> !onStage("zairu3").isEmpty(), 600);
		// zairu2 and zairu3 both end within 120 frames of zairu3 starting, and zairu2's actor is
		// back in its pool.
		Headless.until(() -> onStage("zairu2").isEmpty() && onStage("zairu3").isEmpty(), 120);
		assertEquals(1, BattleManager.findParticle("zairu2").getFree());

		// The title: two one-shot logo effects, then the looping touch-to-continue pulse.
		Headless.until(() -> !onStage("ui_logo").isEmpty(), 600);
		assertTrue(Headless.game.getScreen() instanceof OpenScene);
		assertAt(240, 400, onStage("ui_logo").get(0));
		assertAt(295, 120, onStage("ui_guangyun").get(0));
		Headless.until(() -> onStage("ui_logo").isEmpty() && onStage("ui_guangyun").isEmpty(), 60);
		assertEquals(1, BattleManager.findParticle("ui_logo").getFree());
		Headless.until(() -> !onStage("ui_touchcontinue").isEmpty(), 120);
		EffectActor pulse = onStage("ui_touchcontinue").get(0);
		assertAt(240, 598, pulse);
		Headless.frames(300);
		// After 300 more frames the pulse is still the same single actor, so it loops rather than
		// being replaced.
		assertEquals(List.of(pulse), onStage("ui_touchcontinue"));

		// The menu: three glints on the top buttons end, and the code plays them again every 3 s.
		tap("OpenSceneListener");
		Headless.until(() -> onStage("ui_fanguang").size() == 3, 300);
		List<EffectActor> glints = onStage("ui_fanguang");
		// The positions are turned to strings and sorted, so the order the glints sit in their
		// group doesn't matter.
		assertEquals("[(140.0,65.0), (245.0,80.0), (40.0,80.0)]", sorted(local(glints)));
		Headless.until(() -> onStage("ui_fanguang").isEmpty(), 60);
		// The 60 frames after the glints end show none; their return within 200 frames shows the
		// repeat.
		Headless.frames(60);
		assertTrue(onStage("ui_fanguang").isEmpty());
		Headless.until(() -> onStage("ui_fanguang").size() == 3, 200);
		assertEquals(sorted(local(glints)), sorted(local(onStage("ui_fanguang"))));

		// The magic-plane screen: the energy label rides the lane to its end and stays there.
		ScreensTest.takeGift();
		ScreensTest.introToMagicPlane();
		EffectActor lane = onStage("ui_magic_lanenergy").get(0);
		// The label starts at x -947 and passes 63 within 150 frames. 60 frames later it is still
		// the same actor at the same x.
		assertEquals(-947, lane.getX(), 0);
		Headless.frames(150);
		float end = lane.getX();
		assertTrue(end > 63);
		Headless.frames(60);
		assertEquals(List.of(lane), onStage("ui_magic_lanenergy"));
		assertEquals(end, lane.getX(), 0);

		// The stage map: both page arrows loop, and the current stage stays marked.
		ScreensTest.magicPlaneToPlaneSelect();
		ScreensTest.stageMap();
		Headless.frames(300);
		assertAt(48, 705, onStage("ui_leftarrow").get(0));
		assertAt(432, 705, onStage("ui_rightarrow").get(0));
		// The first entry of rankPositions is stage 1's mark.
		int[] stage1 = ((int[][]) field(Headless.game.getScreen(), "rankPositions"))[0];
		assertAt(stage1[0], stage1[1], onStage("ui_current_rank").get(0));
	}

	// ---- job 2: the battle

	@Test
	public void battleFlashesFollowThePlaneBlastsMarkDeathsPickupsGlowAndLeavingFreesAll() {
		BattleTest.toBattle();
		PlayerPlane plane = BattleManager.getUserPlane();
		Headless.until(() -> !PlayerPlane.isEntering() && !flashes().isEmpty(), 600);
		// Muzzle flashes show at the plane's gun; after a drag they show at its new place.
		Vector2 gun = local(flashes()).get(0);
		float px = plane.getX(), py = plane.getY();
		// A 60 px screen drag is 85 battle units across (60 * 680 / 480 = 85), while y moves one
		// to one.
		Headless.drag(240, 600, -60, -100);
		assertEquals(px - 85, plane.getX(), 1);
		assertEquals(py - 100, plane.getY(), 1);
		Headless.until(() -> near(local(flashes()), gun.x - 85, gun.y - 100, 0.5f), 60);
		// A flash shows only while its pool (5) has one free: each must come back for more to show.
		int flashes = 0;
		List<EffectActor> blasts = new ArrayList<EffectActor>();
		List<EffectActor> glows = new ArrayList<EffectActor>();
		List<Vector2> flyers = new ArrayList<Vector2>();
		// Runs up to 3000 frames until two blasts and a glow have been seen. The positions of all
		// flyers are taken before each frame, so a blast can be matched to where a flyer was when
		// it died.
		for (int i = 0; i < 3000 && (blasts.size() < 2 || glows.isEmpty()); i++) {
			flyers.clear();
			flyers.add(new Vector2(plane.getX(), plane.getY()));
			for (Actor e : BattleManager.getEnemyGroup().getChildren())
				flyers.add(new Vector2(e.getX(), e.getY()));
			List<EffectActor> before = flashes();
			Headless.frames(1);
			// A flash counts as new if it wasn't there a frame before. More than 10 new ones from
			// a pool of 5 means freed flashes are reused.
			for (EffectActor f : flashes())
				if (!before.contains(f))
					flashes++;
			// A blast shows where a flyer was as it died (it may have moved a few px in that frame).
			for (EffectActor b : onStage("boom_s", "boom_m"))
				if (!blasts.contains(b)) {
					blasts.add(b);
					assertTrue(near(flyers, b.getX(), b.getY(), 12));
				}
			// A pickup's glow shows on the plane (in its effect group), drawn additively.
			for (EffectActor g : onStage("goods", "getcrystal"))
				if (!glows.contains(g)) {
					glows.add(g);
					Vector2 at = plane.localToStageCoordinates(new Vector2());
					// The glow is compared with the plane in stage coordinates, within 1 px. Its
					// grandparent is the plane's follow actor.
					assertTrue(near(List.of(g.localToStageCoordinates(new Vector2())), at.x, at.y, 1));
					assertSame(plane.getFollowActor(), g.getParent().getParent());
					assertTrue(effect(g).getEmitters().first().isAdditive());
				}
		}
		assertTrue(blasts.size() >= 2 && !glows.isEmpty());
		assertTrue(flashes > 10);
		// A blast that has played is back in its pool.
		EffectActor blast = blasts.get(0);
		Headless.until(() -> blast.getStage() == null, 60);
		// An ended blast is no longer in its template's live array.
		assertFalse(live(BattleManager.findParticle(name(blast))).contains(blast, true));

		// Leaving the battle (pause, exit) frees every effect it played.
		List<EffectTemplate> templates = new ArrayList<EffectTemplate>();
		// The templates are collected before leaving because the registry no longer gives them
		// afterwards: find then returns a different template.
		for (Object name : BattleManager.assetPaths.keySet())
			templates.add(BattleManager.findParticle((String) name));
		List<EffectActor> playing = onStage();
		assertFalse(playing.isEmpty());
		BattleTest.leaveBattle();
		for (EffectTemplate t : templates) {
			assertEquals(0, live(t).size);
			assertNotSame(t, EffectTemplate.find(field(t, "path").toString()));
		}
		for (EffectActor e : playing)
			assertNull(e.getParent());
	}

	// ---- job 3: a plane's animation

	@Test
	public void planeTransformAnimationPlaysReportsItsEndWithThePlaneAndGoesOn() {
		ScreensTest.menu();
		ScreensTest.introToPlaneSelect();
		// The preview steps the weapon level every 0.8 s: at level 4 the plane plays its transform
		// (g_13) once with g_8 queued; at the wrap to 0 it plays it once backward with g_3 queued.
		PlayerPlane plane = BattleManager.getUserPlane();
		// The plane's animation and its own listener are read by name. The wrapper records each
		// report and then passes it on, so the plane still switches animations.
		GAnimationActor animation = (GAnimationActor) field(plane, "animation");
		GAnimationCompleteListener own = (GAnimationCompleteListener) field(plane, "animationListener");
		List<String> told = new ArrayList<String>();
		plane.setAnimationListener(a -> {
			assertSame(plane, a);
			told.add(a.getName());
			own.complete(a);
		});
		Headless.until(() -> "g_13".equals(plane.getName()), 600);
		// Forward frames 0 to 3, then the queued g_8. Only one report comes, and the plane takes
		// the queued name.
		assertEquals("g_13/0 g_13/1 g_13/2 g_13/3 g_8/0", frames(animation, 30));
		assertEquals(List.of("g_13"), told);
		assertEquals("g_8", plane.getName());
		Headless.until(() -> "g_13".equals(plane.getName()), 60);
		// At the wrap the same transform plays backward, 3 to 0, then g_3. A second report
		// follows, and none comes in the 30 frames after.
		assertEquals("g_13/3 g_13/2 g_13/1 g_13/0 g_3/0", frames(animation, 30));
		assertEquals(List.of("g_13", "g_13"), told);
		assertEquals("g_3", plane.getName());
		Headless.frames(30);
		assertEquals(2, told.size());
	}

	// ---- rules

	@Test
	public void anEndedEffectIsBackInItsPoolOnceLoopsLastUntilFinishAndFreeingTwiceIsHarmless() {
		ScreensTest.title();
		EffectTemplate logo = new EffectTemplate("logo/ui_songge_logo1.p");
		logo.setup();
		Group group = new Group();
		GStage.addToLayer(GLayer.top, group);
		// The actor is taken from the pool, leaving 0 free. It returns to the pool once it has
		// played.
		EffectActor a = logo.create(group, 10, 20);
		a.setBlendMode(true);
		assertEquals(0, logo.getFree());
		Headless.until(() -> a.getParent() == null, 60);
		assertEquals(1, logo.getFree());
		// Taken again it is the same actor, at its new place, drawn as its file says.
		assertSame(a, logo.create(group, 30, 40));
		assertEquals(new Vector2(30, 40), new Vector2(a.getX(), a.getY()));
		assertFalse(effect(a).getEmitters().first().isAdditive());
		a.setLoop(true);
		// While looping it stays in the group for 180 frames. finish lets it end and return to the
		// pool, with 1 free again.
		Headless.frames(180);
		assertSame(group, a.getParent());
		a.finish();
		Headless.until(() -> a.getParent() == null, 60);
		assertEquals(1, logo.getFree());
		logo.dispose();
		// free() twice: the pool (of 3) holds it once, so two takes give two actors.
		EffectTemplate glint = BattleManager.findParticle("ui_fanguang");
		EffectActor b = glint.create(group, 0, 0);
		glint.create(group, 0, 0);
		// The glint pool holds 3. Two are taken, leaving 1 free, and freeing b makes 2. The second
		// free leaves it at 2, so the next two takes give two different actors.
		b.free();
		b.free();
		assertNull(b.getParent());
		assertEquals(2, glint.getFree());
		assertNotSame(glint.create(group, 0, 0), glint.create(group, 0, 0));
	}

	@Test
	public void clearAllFreesEveryEffectOfEveryTemplate() {
		ScreensTest.title();
		EffectTemplate zairu2 = BattleManager.findParticle("zairu2");
		EffectTemplate logo = new EffectTemplate("logo/ui_songge_logo2.p");
		logo.setup(true);
		Group group = new Group();
		GStage.addToLayer(GLayer.top, group);
		EffectActor[] playing = { zairu2.create(group, 0, 0), logo.create(group, 0, 0), logo.create(group, 5, 5) };
		Headless.frames(10);
		// clearAll empties the group, the live arrays of both templates and the registry, so find
		// returns null for either path.
		EffectTemplate.clearAll();
		assertEquals(0, group.getChildren().size);
		for (EffectActor a : playing)
			assertNull(a.getParent());
		assertEquals(0, live(zairu2).size);
		assertEquals(0, live(logo).size);
		assertNull(BattleManager.findParticle("zairu2"));
		assertNull(EffectTemplate.find("logo/ui_songge_logo2.p"));
	}

	@Test
	public void anEffectInAGroupWithoutTransformDrawsWhereTheGroupIs() {
		ScreensTest.title();
		// As a boss's or enemy's effect group: a BlendGroup kept on the flyer, the effect at an offset.
		BlendGroup group = new BlendGroup();
		// The effect is offset (-24, -8) from the group at (100, 50), which puts it at (76, 42).
		// After the group moves to (120, 60), it should draw near (96, 52).
		group.setPosition(100, 50);
		GStage.addToLayer(GLayer.top, group);
		EffectActor smoke = BattleManager.spawnParticle("hurt", group, -24, -8, true);
		Headless.frames(12);
		group.setPosition(120, 60);
		List<Vector2> drawn = new ArrayList<Vector2>();
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(Texture texture, float[] v, int offset, int count) {
				// Each sprite has 5 floats per vertex, so the floats at offset and offset + 10 are
				// the x values of opposite corners. Their average, plus the batch's translation in
				// m[12] and m[13], is the centre drawn on screen.
				float[] m = getTransformMatrix().val;
				drawn.add(new Vector2((v[offset] + v[offset + 10]) / 2 + m[12], (v[offset + 1] + v[offset + 11]) / 2 + m[13]));
			}
		};
		batch.begin();
		group.draw(batch, 1);
		batch.end();
		assertFalse(drawn.isEmpty());
		for (Vector2 p : drawn)
			assertTrue(p.toString(), p.dst(96, 52) < 40);
		smoke.free();
	}

	@Test
	public void aOneShotAnimationReportsItsEndOnceALoopingOneNeverAPausedOneWaits() {
		ScreensTest.title();
		Actor owner = new Actor();
		List<Actor> told = new ArrayList<Actor>();
		GAnimationActor anim = new GAnimationActor("airplane", "g_13");
		anim.setCompleteListener(told::add, owner);
		// The animation set by the constructor gives no report even after 2 s.
		anim.act(2);
		assertTrue(told.isEmpty());
		// With both flags false, g_13 plays once and forward. 0.35 s brings it to frame 3.
		anim.setAnimation("g_13", false, false);
		assertEquals(0, anim.getFrame().index);
		anim.act(0.35f);
		assertEquals(3, anim.getFrame().index);
		anim.setPlaying(false);
		// While paused, a full second gives no report. The 0.1 s after resuming ends the
		// animation, and the owner is reported once.
		anim.act(1);
		assertTrue(told.isEmpty());
		anim.setPlaying(true);
		anim.act(0.1f);
		assertEquals(List.of(owner), told);
		anim.act(1);
		assertEquals(3, anim.getFrame().index);
		assertEquals(1, told.size());
		// Backward: from the last frame to the first, told again once it ends.
		anim.setAnimation("g_13", false, true);
		assertEquals(3, anim.getFrame().index);
		anim.act(0.35f);
		assertEquals(0, anim.getFrame().index);
		anim.act(1);
		assertEquals(2, told.size());
	}

	// ---- helpers

	/** The frames (name/index) the animation shows over n frames, repeats dropped. */
	static String frames(GAnimationActor animation, int n) {
		List<String> out = new ArrayList<String>();
		// Frames(1) is the loop's step, so each reading comes before the next frame. A frame shown
		// several frames running is listed only once.
		for (int i = 0; i < n; i++, Headless.frames(1)) {
			String f = animation.getFrame().name + "/" + animation.getFrame().index;
			if (out.isEmpty() || !out.get(out.size() - 1).equals(f))
				out.add(f);
		}
		return String.join(" ", out);
	}

	static String sorted(List<Vector2> points) {
		List<String> out = new ArrayList<String>();
		for (Vector2 p : points)
			out.add(p.toString());
		// Sorts the strings, not the numbers, which is enough for comparing two sets of positions.
		java.util.Collections.sort(out);
		return out.toString();
	}

	static boolean near(List<Vector2> points, float x, float y, float within) {
		for (Vector2 p : points)
			if (p.dst(x, y) <= within)
				return true;
		return false;
	}

	/** The effects on the stage now, by their .p names (all when none is given), in stage order. */
	static List<EffectActor> onStage(String... names) {
		List<EffectActor> out = new ArrayList<EffectActor>();
		// Goes through every layer in GLayer's order, so the result follows stage order. An empty
		// names list takes every effect.
		for (GLayer layer : GLayer.values())
			collect(GStage.getLayer(layer), List.of(names), out);
		return out;
	}

	private static void collect(Group group, List<String> names, List<EffectActor> out) {
		for (Actor a : group.getChildren()) {
			// An EffectActor is never searched inside, whether its name matches or not; only other
			// groups are descended into.
			if (a instanceof EffectActor && (names.isEmpty() || names.contains(name((EffectActor) a))))
				out.add((EffectActor) a);
			else if (a instanceof Group)
				collect((Group) a, names, out);
		}
	}

	/** The player's muzzle flashes now. */
	static List<EffectActor> flashes() {
		List<EffectActor> out = new ArrayList<EffectActor>();
		// Only the deco group is searched, and only for effects named user_fire.
		collect(BattleManager.getDecoGroup(), List.of("user_fire"), out);
		return out;
	}

	static ParticleEffect effect(EffectActor a) {
		return (ParticleEffect) field(a, "effect");
	}

	static String name(EffectActor a) {
		// An effect is named by its first emitter's name.
		return effect(a).getEmitters().first().getName();
	}

	@SuppressWarnings("unchecked")
	static Array<EffectActor> live(EffectTemplate template) {
		// The template's private live array, holding the actors now taken from its pool.
		return (Array<EffectActor>) field(template, "live");
	}

	static List<Vector2> local(List<EffectActor> effects) {
		List<Vector2> out = new ArrayList<Vector2>();
		for (EffectActor a : effects)
			out.add(new Vector2(a.getX(), a.getY()));
		return out;
	}

	static void assertAt(float x, float y, EffectActor a) {
		// Vector2's equals is exact, so the stage position must match to the last bit.
		assertEquals(new Vector2(x, y), a.localToStageCoordinates(new Vector2()));
	}
}
