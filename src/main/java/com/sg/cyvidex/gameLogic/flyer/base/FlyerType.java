/*
 * Describes a pooled flyer kind: its class, its pool size and the (mainType, subType) parts of its
 * key.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

/**
 * A kind of flyer that FlyerRegistry keeps a pool for (PlaneEnum, BulletEnum, GoodsEnum).
 */
public interface FlyerType {
	Class getClassType();

	FlyerEnum getMainType();

	int getPoolMaxSize();

	int getSubType();
}
