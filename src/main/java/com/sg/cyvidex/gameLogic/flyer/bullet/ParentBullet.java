/*
 * Moves in a straight line and, when the library's split delay is positive, also runs a
 * FlyerCallbackAction after that delay. A cancelled bullet runs the callback at once instead of
 * being retired directly.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.action.exAction.FlyerCallbackAction;
import com.sg.cyvidex.core.action.exAction.FlyerUpdateAction;
import com.sg.cyvidex.core.action.exAction.MoveAngleAction;
import com.sg.cyvidex.core.action.exAction.PooledSequenceAction;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerController;
import com.sg.cyvidex.gameLogic.game.EffectLibrary;

/**
 * 父子弹
 */
public class ParentBullet extends BaseBullet {

	private float delay;

	@Override
	public final void initMotion() {
		MoveAngleAction move = MoveAngleAction.create(
				speed, angle, duration);
		FlyerUpdateAction update = FlyerUpdateAction.create();
		addAction(PooledSequenceAction.create(move, update));
		if(delay > 0) {
			addAction(Actions.sequence(FlyerCallbackAction.create(delay), FlyerUpdateAction.create()));
		}
	}

	@Override
	public final void onBlocked() {
		// Clearing alive also ends the base cancellation loop, so one bullet cancels only once.
		alive = false;
		addAction(Actions.sequence(FlyerCallbackAction.create(0),
				 FlyerUpdateAction.create()));
	}
	
	@Override
	public final void applyConfig(FlyerController config) {
		super.applyConfig(config);
		EffectLibrary lib = config.getLibrary();
		delay = lib.getSplitDelay();
		String childName = lib.getChildName();
		if(childName != null) {
			// Drops the last three characters of the child name and reapplies config from that
			// entry. Attack and delay therefore end up taken from the last entry in the chain.
			childName = childName.substring(0, childName.length() - 3);
			applyConfig(EffectLibrary.get(childName));
		}
	}
}
