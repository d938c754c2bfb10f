/*
 * Pickup item that drifts around the screen and can later home in on the player. launchWithDelay
 * starts a bouncing drift and stores it as currentAction. launchTracking adds a second sequence:
 * GoodsTrackAction waits for the player to come in range and removes currentAction, then the item
 * moves to the plane at a set speed and runs the collect step. init picks the sprite and sets a
 * fixed 40 by 40 hit box centered on the origin.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.BoundBounceAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.action.exAction.MoveToSpeedAction;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

/**
 * Pickup item. The type passed to init picks its sprite.
 */
public class GoodsFlyer extends FlyerBase {
	/**
	 * Indexed by the type passed to init; types 0 and 6 share the same sprite, and a type outside
	 * 0 to 8 throws an index exception.
	 */
	private static final String spriteNames[] = { "jinbi06", "huoli02", "huoli03", "zhuanhuan05", "jiaxie04", "baoxian01",
			"jinbi06", "jinbi07", "jinbi08" };
	private static GSimpleAction.ActInterface collectAction = new GoodsCollectAction();

	Action currentAction;
	Action trackAction;
	public GoodsFlyer() {
		this.hitBoxes = new int[1][4]; // 1 rect [x,y,w,h]
	}

	/**
	 * 发射
	 * @param delay
	 * @param speed
	 */
	public void launchWithDelay(float delay, int speed) {
		this.speed = speed;

		// The heading is a whole number of degrees from 0 to 359 inclusive.
		this.angle = MathUtils.random(0, 359);
		this.duration = 9.999999E06F;

		Action bounce = BoundBounceAction.create(speed, angle, duration, GMain.screenHeight);
		// currentAction is kept so that GoodsTrackAction can remove the drift once the player
		// comes in range.
		currentAction = Actions.sequence(Actions.delay(delay), bounce);
		addAction(currentAction);
	}

	/**
	 * 追踪
	 * @param delay
	 * @param range
	 * @param speed
	 */
	public void launchTracking(float delay, int range, int speed) {
		PlayerPlane plane = BattleManager.getUserPlane();
		// The plane is read once here, so tracking follows whichever plane is the user plane at
		// launch time.
		trackAction = Actions.sequence(Actions.delay(delay),
				GSimpleAction.create(new GoodsTrackAction(plane, range)),
				MoveToSpeedAction.create(plane, speed), GSimpleAction.create(collectAction));
		addAction(trackAction);
	}

	@Override
	public void init(int type) {
		super.init(type);

		//头像
		setSprite(spriteNames[type], "g_0");
		//碰撞
		hitBoxes[0][0] = -20;
		hitBoxes[0][1] = -20;
		hitBoxes[0][2] = 40;
		hitBoxes[0][3] = 40;
	}

	/**
	 * Only the reference is replaced; the earlier currentAction stays attached, and
	 * GoodsTrackAction later removes just this newest one.
	 */
	public void setCurrentAction(Action action) {
		currentAction = action;
		addAction(action);
	}
}
