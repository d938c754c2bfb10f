/*
 * Declares the single goods flyer type for the pool, binding it to GoodsFlyer under the GOODS main
 * type with sub-type 0.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;

public enum GoodsEnum implements FlyerType {
	goods("goods", 0, GoodsFlyer.class);

	public static final byte T_GOODS = 0; // 道具
	public static final byte T_CRYSTAL = 1; // 水晶
	/** 名称 */
	String name;

	int subType;
	Class classType;

	GoodsEnum(String t_name, int t_subType, Class classtype) {
		this.name = t_name;
		this.subType = t_subType;
		this.classType = classtype;
		// Each constant registers itself with FlyerRegistry as it is built, so the type is
		// registered as soon as the enum class loads.
		FlyerRegistry.register(this);
	}

	@Override
	public Class getClassType() {
		return classType;
	}

	@Override
	public FlyerEnum getMainType() {
		return FlyerEnum.GOODS;
	}

	@Override
	public int getPoolMaxSize() {
		// The pool limit is a fixed 300 for every goods constant rather than a value stored per
		// constant.
		return 300;
	}

	@Override
	public int getSubType() {
		return subType;
	}
}
