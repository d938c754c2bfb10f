/*
 * Lists the bullet kinds, each with a name, a pool size limit, a subtype index and the class to
 * instantiate. The constructor registers every constant with FlyerRegistry as the enum loads. The
 * getters expose these values through the FlyerType interface, with BULLET as the main type.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;

/**
 * Bullet types
 */
public enum BulletEnum implements FlyerType {
	common("common", 500, 0, CommonBullet.class), //moves in a straight line
	track("track", 50, 1, TrackBullet.class), //homes in on a target
	speed("speed", 500, 2, SpeedBullet.class), //speed changes while moving
	parent("parent", 1, 3, ParentBullet.class),
	laser("laser", 20, 4, LaserBullet.class),
	Bomb("bomb", 1, 5, BombBullet.class);
	
	/**
	 * These equal each constant's subType in declaration order; for example, T_LASER is 4,
	 * matching laser. Keep the two in step when adding a kind.
	 */
	public static final int T_COMMON = 0;
	public static final int T_TRACK = T_COMMON + 1;
	public static final int T_SPEED = T_TRACK + 1;
	public static final int T_PARENT = T_SPEED + 1;
	public static final int T_LASER = T_PARENT + 1;
	public static final int T_BOMB = T_LASER + 1;
	
	String name;
	//type of bullet
	Class classType;
	//maximum instances
	int max;
	//subtype of bullet
	int subType;
	
	private BulletEnum(String name, int max, int subType, Class type) {
		this.name = name;
		this.max = max;
		this.subType = subType;
		this.classType = type;
		FlyerRegistry.register(this);
	}
	
	@Override
	public final Class getClassType() {
		return classType;
	}

	@Override
	public final FlyerEnum getMainType() {
		return FlyerEnum.BULLET;
	}

	@Override
	public final int getPoolMaxSize() {
		return max;
	}

	@Override
	public final int getSubType() {
		return subType;
	}

}
