/*
 * Group of planes spawned together from one script entry. Each plane links back to the formation,
 * so its death bumps counter and its removal drops it from planes.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.game.DataLoader;
import com.sg.cyvidex.gameLogic.game.ScriptEntry;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

public final class PlaneFormation {
	private final Array planes = new Array(true, 4);
	private int counter;
	private int count;

	public final void incrementCounter() {
		counter++;
	}

	public final void spawn(PlaneEnum type, ScriptEntry entry) {
		this.count = entry.getNum();
		for (int i = 0; i < count; i++) {
			AbstractPlane plane = (AbstractPlane) FlyerBase.obtain(type);
			BattleManager.addPlane(plane);
			plane.setFormation(this);
			plane.init(entry.getModel());
			planes.add(plane);
			// Plane i is offset by i steps before x is scaled; for example, posX 100, offX 20 and
			// i = 2 give 140 × 1.3076923, about 183.1.
			float posX = (entry.getPosX() + entry.getOffX() * i) * 1.3076923F;
			plane.setPosition(posX, entry.getPosY() + entry.getOffY() * i);
			// Start delays are staggered by waitTime times the index, so plane 0 begins its
			// scripted action at once.
			plane.addAction(Actions.sequence(Actions.delay(entry.getWaitTime() * i), DataLoader.getAction(entry
					.getAction())));
		}
	}

	public final void removePlane(AbstractPlane plane) {
		planes.removeValue(plane, true);
	}
}
