/*
 * Forwards game analytics (registration, login, quest progress, payments and named events) to one
 * pluggable StatisticsInterface handler set through SetHandler, and nothing is reported while that
 * handler is null. Quest tracking keeps the current quest id and type in static fields:
 * setQuestStart records them and reports START, then setQuestComplete or setQuestFailed read them,
 * reset them and report the outcome. The event helpers build string-valued HashMap payloads and
 * send them through setEvent.
 */
package com.sg.cyvidex.gameLogic.statistics;

import com.sg.cyvidex.gameLogic.scene.PlaneSelectScreen;

import java.util.HashMap;

public class StatisticsManager {
	/** ：飞机号，升级类型，升级到哪一级
	 * "宝石转化"、"僚机支援"、"粒子光炮"、"变身攻击"、"量子护盾"、"必杀攻击"
	 * */
	
	private static final String[] UPGRADE_NAME = {"宝石转化" , "僚机支援" , "粒子光炮" ,
			"变身攻击" , "量子护盾" , "必杀攻击"};
	
	/**
	 * Null until SetHandler is called; every sending method checks it first.
	 */
	private static StatisticsInterface s_send_handler = null;
	/**
	 * Holds the quest started by setQuestStart; null when no quest is in progress.
	 */
	private static String s_current_quest_id = null;
	private static int s_current_quest_type = 0; 
	
	
	/** 设置统计接口*/
	public static void SetHandler(StatisticsInterface handler)
	{
		s_send_handler = handler;
	}
	
	
	/** 成就完成事件
	 * payload包含4项：
	 * 成就名称："achive_name"、
	 * 成就描述："achive_info"、
	 * 奖励类型："award_type"、
	 * 奖励数量"award_number"
	 * */
	public static void setAchiveCompleteEvent(String achiveName, String achiveInfo, String awardType, String awardNumber)
	{
		if ( s_send_handler != null)
		{
			@SuppressWarnings("rawtypes")
			HashMap payload = new HashMap();
			payload.put("achive_name", achiveName);
			payload.put("achive_info", achiveInfo);
			payload.put("award_type", awardType);
			payload.put("award_number", awardNumber);
			setEvent("achive_complete", payload);
		}
	}
	
	/**
	 * 事件
	 * 
	 * @param eventName
	 *          事件名称
	 * @param attributes
	 *          属性组
	 */
	@SuppressWarnings("rawtypes")
	public static void setEvent(String eventName, HashMap attributes)
	{
		if ( s_send_handler != null)
		{
			s_send_handler.setEvent(eventName, attributes);
		}
	}
	
	/** 获得广告奖励 */
	public static void setGetAdRewardEvent()
	{
		if ( s_send_handler != null)
		{
			@SuppressWarnings("rawtypes")
			HashMap payload = new HashMap();
			// Empty payload, so the event carries only its name.
			setEvent("get_ad_reward", payload);
		}
	}
	
	/**
	 * 设置支付信息
	 * 
	 * @param orderId
	 * @param currencyAmount 人民币数量
	 * @param itemId
	 */
	public static void setPayment(String orderId , String currencyType , String iapId , float currencyAmount , String itemId)
	{
		if ( s_send_handler != null)
		{
			// Reorders the arguments to the interface's order, sending iapId before currencyType.
			// The virtual currency is ten times the real amount (6.0 gives 60.0), and the item
			// count is fixed at 1.
			s_send_handler.setPayment(orderId, iapId, currencyType, currencyAmount,
			    currencyAmount * 10, itemId, 1);
			// Also records one unit of itemId, priced at the same tenfold amount.
			s_send_handler.setEconomy(itemId, 1, currencyAmount * 10);
		}
	}

	
	/**
	 * 设置关卡事件
	 * 
	 * @param questId
	 *          关卡描述
	 * @param state
	 *          关卡枚举
	 */
	public static void setQuest(String questId, int state , int type)
	{
		if ( s_send_handler != null)
		{
			s_send_handler.setQuest(questId, state , type);
		}
	}
	
	public static void setQuestComplete()
	{
		// Copies the state before clearing it so the report still names the finished quest.
		// Without an earlier start, it reports a null id with type 0 (MAIN).
		String currentQuest = s_current_quest_id;
		int questType = s_current_quest_type;
		s_current_quest_id = null;
		s_current_quest_type = 0;
		
		setQuest(currentQuest , StatisticsInterface.QUEST_STATE_COMPLETE , questType);
	}
	
	public static void setQuestFailed()
	{
		String currentQuest = s_current_quest_id;
		int questType = s_current_quest_type;
		s_current_quest_id = null;
		s_current_quest_type = 0;
		setQuest(currentQuest , StatisticsInterface.QUEST_STATE_FAILED , questType);
	}
	
	/**
	 * isBoss selects QUEST_TYPE_BOSS (1), otherwise MAIN (0). A second start before completion
	 * overwrites the stored quest.
	 */
	public static void setQuestStart(String quest , boolean isBoss)
	{
		s_current_quest_id = quest;
		s_current_quest_type = StatisticsInterface.QUEST_TYPE_MAIN;
		if ( isBoss )
		{
			s_current_quest_type =StatisticsInterface.QUEST_TYPE_BOSS;
		}
		setQuest(s_current_quest_id, StatisticsInterface.QUEST_STATE_START , s_current_quest_type);
	}

	/** 注册和登录
	 * @param isFirstRegister */
	public static void setRegisterOrLogin(boolean isFirstRegister)
	{
		if ( s_send_handler != null)
		{
			
			// On a first run, registration is reported before login; login is reported every time.
			if ( isFirstRegister )
			{
				s_send_handler.setRegister();	
			}
			s_send_handler.setLogin();	
		}
	}
	
	/** 解锁飞机（选中的飞机） 
	 * payload 包含１项：
	 * 机号："plane_id"
	 * */
	public static void setUnlockPlaneEvent(int planeId)
	{
		if ( s_send_handler != null)
		{
			@SuppressWarnings("rawtypes")
			HashMap payload = new HashMap();
			payload.put("plane_id", planeId + "");
			setEvent("unlock_plane", payload);
		}
	}
	
	/** 升级
	 * payload包含3项：
	 * 升级类型："upgrade_type"、
	 * 机号："plane_id"
	 * 升级到几级"level"
	 * */
	public static void setUpgradeEvent(int upgType, int level)
	{
		if ( s_send_handler != null)
		{
			@SuppressWarnings("rawtypes")
			HashMap payload = new HashMap();
			// upgType indexes UPGRADE_NAME and must be 0 to 5, or an
			// ArrayIndexOutOfBoundsException is thrown.
			payload.put("upgrade_type", UPGRADE_NAME[upgType]);
			// The plane id is read from PlaneSelectScreen.currentPlane at send time and stored as
			// a string, like every payload value.
			payload.put("plane_id", PlaneSelectScreen.currentPlane + "");
			payload.put("level", level + "");
			setEvent("upgrade", payload);
		}
	}
	
	/** 升级到顶级
	 * 升级类型："upgrade_type"、
	 * 机号："plane_id"
	 * */
	public static void setUpgradeMaxEvent(int upgType)
	{
		if ( s_send_handler != null)
		{
			@SuppressWarnings("rawtypes")
			HashMap payload = new HashMap();
			// Same 0 to 5 range for upgType as setUpgradeEvent; no level is sent.
			payload.put("upgrade_type", UPGRADE_NAME[upgType]);
			payload.put("plane_id", PlaneSelectScreen.currentPlane + "");
			setEvent("upgrade_max", payload);
		}
	}
	
	
	
}
