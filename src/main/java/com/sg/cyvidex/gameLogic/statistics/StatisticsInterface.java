package com.sg.cyvidex.gameLogic.statistics;

import java.util.HashMap;

/**
 * Contract for a statistics backend. StatisticsManager calls it only after a handler has been set.
 */
public interface StatisticsInterface {
	  /**
	   * Values for the state argument of setQuest.
	   */
	  public static final int QUEST_STATE_START = 0;
	  public static final int QUEST_STATE_COMPLETE = 1;
	  public static final int QUEST_STATE_FAILED = 2;
	  
	  /**
	   * Values for the type argument of setQuest. The manager uses MAIN as the default and reset
	   * value.
	   */
	  public static final int QUEST_TYPE_MAIN = 0;
	  public static final int QUEST_TYPE_BOSS = 1;

	  /** 注册 */
	  void setRegister();

	  /** 登录 */
	  void setLogin();

	  /** 关卡 */
	  /**
	   * @param questId
	   *          关卡Id
	   * @param state
	   *          状态
	   * @param type
	   *          类型
	   */
	  void setQuest(String questId, int state, int type);

	  /** 经济系统 */
	  /**
	   * @param itemId
	   *          物品Id
	   * @param amount
	   *          数量
	   * @param price
	   *          价格
	   */
	  void setEconomy(String itemId, long amount, float price);

	  /** 支付 */
	  /**
	   * @param orderId
	   *          (订单ID)
	   * @param iapId
	   *          (道具所属商城ID)
	   * @param currencyType
	   *          (交易的真实货币类型，如：RMB，USD，MYR)
	   * @param currencyAmount
	   *          (交易的真实货币数量)
	   * @param virtualCurrencyAmount
	   *          (玩家账户上产生的虚拟货币数量)
	   * @param itemId
	   *          (道具ID)
	   * @param itemCount
	   *          (道具数量)
	   */
	  void setPayment(String orderId, String iapId, String currencyType, float currencyAmount,
	      float virtualCurrencyAmount, String itemId, int itemCount);

	  /**
	   * 事件
	   * 
	   * @param eventName
	   *          事件名称
	   * @param attributes
	   *          属性组
	   */
	  void setEvent(String eventName, HashMap attributes);
}
