/*
 * Turns one script command into a libGDX scene2d Action. parseScript splits the command's
 * comma-separated arguments into the static scriptArgs, and the private parse helpers then read
 * argument positions from it. Those helpers only work during a parseScript call, so parse calls
 * must not overlap. Built-in transforms map to the Actions factory methods. Game commands wrap an
 * ActInterface in GSimpleAction or a Runnable in Actions.run. An unrecognised command yields null.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.action.exAction.ArcMoveByAction;
import com.sg.cyvidex.core.action.exAction.ArcMoveToAction;
import com.sg.cyvidex.core.action.exAction.FlyerUpdateAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.action.exAction.SetOriginAction;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.ScriptJsonReader;
import com.sg.cyvidex.gameLogic.game.GeometryUtil;

public final class ActionParser {
	/**
	 * Lookup table for interpolation codes: index 0 is null, 1 is linear, and so on up to 35,
	 * which is bounceOut. A code of 36 or more throws ArrayIndexOutOfBoundsException. The array is
	 * public and mutable, so replacing an entry changes what every later script with that code
	 * parses to.
	 */
	public static Interpolation[] interpolations = new Interpolation[] { null,
		Interpolation.linear, Interpolation.fade, Interpolation.pow2,
		Interpolation.pow2In, Interpolation.pow2Out,
		Interpolation.pow3, Interpolation.pow3In, Interpolation.pow3Out,
		Interpolation.pow4, Interpolation.pow4In, Interpolation.pow4Out,
		Interpolation.pow5, Interpolation.pow5In, Interpolation.pow5Out,
		Interpolation.sine, Interpolation.sineIn, Interpolation.sineOut,
		Interpolation.exp10, Interpolation.exp10In, Interpolation.exp10Out,
		Interpolation.exp5, Interpolation.exp5In, Interpolation.exp5Out,
		Interpolation.circle, Interpolation.circleIn, Interpolation.circleOut,
		Interpolation.elastic, Interpolation.elasticIn, Interpolation.elasticOut,
		Interpolation.swing, Interpolation.swingIn, Interpolation.swingOut,
		Interpolation.bounce, Interpolation.bounceIn, Interpolation.bounceOut };

	/**
	 * Holds the arguments of the command being parsed. Every parseScript call reassigns it, and
	 * the parse helpers read it by position.
	 */
	private static String[] scriptArgs;

	/**
	 * Any negative code, like code 0, gives null, so the action is built without an interpolation.
	 * For example, "3" gives pow2 and "-1" gives null.
	 */
	private static Interpolation interpolationAt(int arg) {
		int i = Integer.parseInt(scriptArgs[arg]);
		return (i < 0) ? null : interpolations[i];
	}

	/**
	 * arrayArgs[0] is the command and arrayArgs[1] is its argument string, so a one-element array
	 * throws. A malformed number or a missing argument position throws, and nothing here catches
	 * it. For example, {"moveTo", "100,50,0.5,3"} gives Actions.moveTo(100, 50, 0.5f, pow2).
	 */
	public static Action parseScript(String[] arrayArgs) {
		String action = arrayArgs[0];
		// This must come before any parse helper runs, since every helper reads scriptArgs.
		scriptArgs = ScriptJsonReader.split(arrayArgs[1], ",");
		// Stays null when no command name matches; EventActionLoader drops null results.
		Action a = null;
		// The libGDX transforms take their values, then a duration, then an interpolation code.
		// The size, move and scale commands take two values, rotate and alpha take one, and the
		// arc moves take five floats before the code. For color, a negative first argument picks
		// white and any other value picks red.
		if (action.equals("sizeTo"))
			a = Actions.sizeTo(parseFloatArg(0), parseFloatArg(1),
					parseFloatArg(2), interpolationAt(3));
		else if (action.equals("sizeBy"))
			a = Actions.sizeBy(parseFloatArg(0), parseFloatArg(1),
					parseFloatArg(2), interpolationAt(3));
		else if (action.equals("moveTo"))
			a = Actions.moveTo(parseFloatArg(0), parseFloatArg(1),
					parseFloatArg(2), interpolationAt(3));
		else if (action.equals("moveBy"))
			a = Actions.moveBy(parseFloatArg(0), parseFloatArg(1),
					parseFloatArg(2), interpolationAt(3));
		else if (action.equals("arcMoveTo"))
			a = ArcMoveToAction.create(parseFloatArg(0), parseFloatArg(1),
					parseFloatArg(2), parseFloatArg(3), parseFloatArg(4),
					interpolationAt(5));
		else if (action.equals("arcMoveBy"))
			a = ArcMoveByAction.create(parseFloatArg(0), parseFloatArg(1),
					parseFloatArg(2), parseFloatArg(3), parseFloatArg(4),
					interpolationAt(5));
		else if (action.equals("scaleTo"))
			a = Actions.scaleTo(parseFloatArg(0), parseFloatArg(1),
					parseFloatArg(2), interpolationAt(3));
		else if (action.equals("scaleBy"))
			a = Actions.scaleBy(parseFloatArg(0), parseFloatArg(1),
					parseFloatArg(2), interpolationAt(3));
		else if (action.equals("rotateTo"))
			a = Actions.rotateTo(parseFloatArg(0), parseFloatArg(1),
					interpolationAt(2));
		else if (action.equals("rotateBy"))
			a = Actions.rotateBy(parseFloatArg(0), parseFloatArg(1),
					interpolationAt(2));
		else if (action.equals("color"))
			a = Actions.color(Integer.parseInt(scriptArgs[0]) < 0 ? Color.WHITE
					: Color.RED, parseFloatArg(1), interpolationAt(2));
		else if (action.equals("alpha"))
			a = Actions.alpha(parseFloatArg(0), parseFloatArg(1),
					interpolationAt(2));
		else if (action.equals("delay"))
			a = Actions.delay(parseFloatArg(0));
		else if (action.equals("touchable")) {
			// Touchable codes are 0 for enabled, 1 for disabled and 2 for childrenOnly.
			Touchable[] touchables = new Touchable[] { Touchable.enabled,
					Touchable.disabled, Touchable.childrenOnly };
			int arg0 = Integer.parseInt(scriptArgs[0]);
			// A negative code falls back to disabled, and a code of 3 or more throws
			// ArrayIndexOutOfBoundsException.
			a = Actions.touchable(arg0 < 0 ? Touchable.disabled : touchables[arg0]);
		} else if (action.equals("visible"))
			a = Actions.visible(parseBoolArg(0));
		else if (action.equals("originTo"))
			a = SetOriginAction.create(parseFloatArg(0), parseFloatArg(1));
		else if (action.equals("originToAnchor"))
			a = SetOriginAction.createWithMode(parseIntArg(0));
		else if (action.equals("shoot")) {
			@SuppressWarnings("unused")
			int t = parseIntArg(0);
			// The ids are read from the arguments starting at position 1 and handed to ShootAct.
			int[] ids = GeometryUtil.parseIntsFrom(scriptArgs, 1);
			a = GSimpleAction.create(new ShootAct(ids));
		} else if (action.equals("shootAll")) {
			@SuppressWarnings("unused")
			int[] ids = GeometryUtil.parseInts(scriptArgs);
			a = GSimpleAction.create(new ShootAllAct());
		} else if (action.equals("stop")) {
			@SuppressWarnings("unused")
			int t = parseIntArg(0);
			// Uses the same layout as shoot: ids are read from position 1 onward.
			int[] ids = GeometryUtil.parseIntsFrom(scriptArgs, 1);
			a = GSimpleAction.create(new StopAct(ids));
		} else if (action.equals("stopAll")) {
			@SuppressWarnings("unused")
			int[] ids = GeometryUtil.parseInts(scriptArgs);
			a = GSimpleAction.create(new StopAllAct());
		} else if (action.equals("checkHp")) {
			// CheckHpAct passes this number to the flyer's damage method and returns that method's
			// result.
			int hp = parseIntArg(0);
			a = GSimpleAction.create(new CheckHpAct(hp));
		} else if (action.equals("changeAnimation")) {
			@SuppressWarnings("unused")
			int t = parseIntArg(0);
			// Argument 1 is the animation name, used as the raw string.
			String ani = scriptArgs[1];
			// The narrowing cast keeps only the low 8 bits, so values outside -128..127 wrap; for
			// example, 200 becomes -56.
			byte mode = (byte) parseIntArg(2);
			a = GSimpleAction.create(new ChangeAnimationAct(ani, mode));
		} else if (action.equals("nextAnimation")) {
			@SuppressWarnings("unused")
			int t = parseIntArg(0);
			String ani = scriptArgs[1];
			a = GSimpleAction.create(new NextAnimationAct(ani));
		} else if (action.equals("bossAI")) {
			// The whole first argument is the skill name handed to BossPlane.playSkill.
			String ai = scriptArgs[0];
			a = GSimpleAction.create(new BossAiAct(ai));
		} else if (action.equals("changeHit")) {
			@SuppressWarnings("unused")
			int t = parseIntArg(0);
			@SuppressWarnings("unused")
			int[] ids = GeometryUtil.parseIntsFrom(scriptArgs, 1);
			a = GSimpleAction.create(new ChangeHitAct());
		} else if (action.equals("addEffect")) {
			String name = scriptArgs[0];
			// The offsets are added to the flyer's position when the effect spawns.
			int x = parseIntArg(1);
			int y = parseIntArg(2);
			// Through parseBoolArg, "0" means loop and "1" means no loop.
			boolean loop = parseBoolArg(3);
			a = GSimpleAction.create(new AddEffectAct(name, x, y, loop));
		} else if (action.equals("addFollowEffect")) {
			// The name "Null" makes the act clear the flyer's effect instead, but both offsets
			// must still parse as integers.
			String name = scriptArgs[0];
			int x = parseIntArg(1);
			int y = parseIntArg(2);
			a = GSimpleAction.create(new AddFollowEffectAct(name, x, y));
		} else if (action.equals("fireEffect")) {
			String name = scriptArgs[0];
			@SuppressWarnings("unused")
			int index0 = parseIntArg(1);
			// Here the ids start at position 2, after two leading arguments.
			int[] ids = GeometryUtil.parseIntsFrom(scriptArgs, 2);
			a = GSimpleAction.create(new FireEffectAct(name, ids));
		} else if (action.equals("userBullet"))
			a = Actions.run(new UserBulletRunnable(parseBoolArg(0)));
		else if (action.equals("moveShooter")) {
			@SuppressWarnings("unused")
			int t = parseIntArg(0);
			// When the act runs, the shooter is looked up on the flyer by this id and moved to the
			// slot using the mode.
			int shooterId = parseIntArg(1);
			int slot = parseIntArg(2);
			int mode = parseIntArg(3);
			a = GSimpleAction.create(new MoveShooterAct(shooterId, slot, mode));
		} else if (action.equals("finish")) {
			// For example, "finish 0" reads as true, so FlyerUpdateAction runs first and the log
			// line prints after it. "finish 1" builds only the log action.
			boolean update = parseBoolArg(0);
			a = Actions.run(new FinishLogAction());
			// In this sequence the update action must complete before the finish message runs.
			if (update) a = Actions.sequence(FlyerUpdateAction.create(), a);
		} else if (action.equals("sound"))
			a = Actions.run(new PlaySoundRunnable(scriptArgs[0]));
		else if (action.equals("music")) {
			String musicName = scriptArgs[0];
			boolean looping = parseBoolArg(1);
			boolean pauseIfPlaying = parseBoolArg(2);
			// The music is loaded now, at parse time, not when the action runs. MusicRunnable does
			// nothing if this returns null.
			a = Actions.run(new MusicRunnable(GAssetsManager.loadMusic(musicName),
					looping, pauseIfPlaying));
		} else if (action.equals("teach")) {
			// This id goes to MainMenuScreen.showIntro when the act runs.
			int id = parseIntArg(0);
			a = GSimpleAction.create(new TeachAct(id));
		}

		return a;
	}

	/**
	 * Integer.parseInt rejects surrounding spaces and non-integer text with a
	 * NumberFormatException.
	 */
	private static int parseIntArg(int arg) {
		return Integer.parseInt(scriptArgs[arg]);
	}

	// "0" reads as true and "1" as false; anything else goes through Boolean.parseBoolean
	private static boolean parseBoolArg(int arg) {
		return scriptArgs[arg].equals("0")
				? true
				: scriptArgs[arg].equals("1")
						? false
						: Boolean.parseBoolean(scriptArgs[arg]);
	}

	/**
	 * Unlike Integer.parseInt, Float.parseFloat ignores surrounding whitespace and accepts forms
	 * such as "1e2" or "-.5".
	 */
	private static float parseFloatArg(int arg) {
		return Float.parseFloat(scriptArgs[arg]);
	}

}
