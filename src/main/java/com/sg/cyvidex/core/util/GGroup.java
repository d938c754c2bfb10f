/*
 * Blocks touches only: hit returns no actor while blocked, so input passes by this group and its
 * children, yet act and draw go on.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A group that can refuse touches while it still acts and draws. */
public class GGroup extends Group {

	private boolean inputBlocked;

	public void setInputBlocked(boolean blocked) {
		inputBlocked = blocked;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return inputBlocked ? null : super.hit(x, y, touchable);
	}
}
