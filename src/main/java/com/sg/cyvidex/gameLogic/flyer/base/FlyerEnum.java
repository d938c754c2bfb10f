/*
 * Main flyer kinds; each ordinal is part of FlyerRegistry's pool key, so their order matters.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

/**
 * Main kind of a flyer; with the subType it picks the flyer's pool.
 */
public enum FlyerEnum {
	PLANE, GOODS, BULLET
}
