/*
 * Plane flyer types for the pool. Each constant binds a display name, a pool limit, a sub-type and
 * a class, and registers itself with FlyerRegistry when built. Sub-types 0 to 4 match the T_
 * constants.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;

public enum PlaneEnum implements FlyerType {
	user("用户", 1, 0, PlayerPlane.class),
	enemy("小兵", 50, 1, EnemyPlane.class),
	boss("BOSS", 1, 2, BossPlane.class),
	wing("僚机", 6, 3, WingPlane.class),
	bomb("保险飞机", 8, 4, BombPlane.class);

	public static final byte T_USER = 0; // 人物
	public static final byte T_ENEMY = 1; // 小兵
	public static final byte T_BOSS = 2; // BOSS
	public static final byte T_WING = 3; // 僚机
	public static final byte T_BOMB = 4; // 保险

	/** 名称 */
	String name;

	/** 最大对象池执行数 */
	int max;

	int subType;
	Class classType;

	PlaneEnum(String t_name, int t_max, int t_subType, Class classtype) {
		this.name = t_name;
		// max is the pool limit returned by getPoolMaxSize; bomb's 8 equals the number of bomb
		// slots in BombPlane.
		this.max = t_max;
		this.subType = t_subType;
		this.classType = classtype;
		FlyerRegistry.register(this);
	}

	@Override
	public Class getClassType() {
		return classType;
	}

	@Override
	public FlyerEnum getMainType() {
		return FlyerEnum.PLANE;
	}

	@Override
	public int getPoolMaxSize() {
		return max;
	}

	@Override
	public int getSubType() {
		return subType;
	}

}
