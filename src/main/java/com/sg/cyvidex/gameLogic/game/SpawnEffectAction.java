package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;

/**
 * The Class SpawnEffectAction.
 */
final class SpawnEffectAction implements GSimpleAction.ActInterface {

	/** The group. */
	private final  Group layer;

	/** The effect. */
	private final EffectTemplate effect;

	/** The x. */
	private final float x;

	/** The y. */
	private final float y;

	/** The sx. */
	private final float sx;

	/** The sy. */
	private final float sy;
	
	/**
	 * Seconds the action keeps running after the effect is spawned.
	 */
	final private float floatTime ;
	/**
	 * Instantiates a new spawn effect action.
	 * 
	 * @param layer
	 *            the layer, or null for the ui layer
	 * @param effect
	 *            the effect
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param sx
	 *            the sx
	 * @param sy
	 *            the sy
	 * @param floatTime
	 *            the float time
	 */
	SpawnEffectAction(final Group layer,final EffectTemplate effect, final float x, final float y,
			final float sx, final float sy, final float floatTime) {
		this.layer = layer;
		this.effect = effect;
		this.x = x;
		this.y = y;
		this.sx = sx;
		this.sy = sy;
		this.floatTime = floatTime;
	}

	/**
	 * The effect spawns only on an act call made while this is still 0.
	 */
	float elapsed;
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface#act(float,
	 * com.badlogic.gdx.scenes.scene2d.Actor)
	 */
	@Override
	public final boolean act(final float delta, final Actor actor) {
		if (elapsed==0) {
			EffectActor spawned =null;
			if (layer==null) {
			 // A null layer means the ui stage layer.
			 spawned = effect.create(GStage.getLayer(GLayer.ui), x, y);
			}else {
				 spawned = effect.create(layer, x, y);
			}
			   if (sx==1&&sy==1) {
				spawned.setScale(1,1);
			} else {
				spawned.setScale(sx, sy);
			}

		}
		// Completes on the first call at or after floatTime. For example, floatTime 1 with delta
		// 0.25 returns true on the fifth call, and floatTime 0 returns true on the first call
		// right after spawning.
		if (elapsed >= floatTime) {
			return true;
		}
		elapsed +=delta;
		return false;
	}

}
