/*
 * Drives in-game purchases: send() or sendMessage() starts one, and the outcome returns through
 * sendSuccess(), sendFail() or onSendCancel(), which grant rewards or undo the paused popup. Every
 * purchase index selects entries in the parallel arrays of names, prices, dialog ids and pay
 * codes, and the six per-upgrade max purchases use PP_BUYMAX plus StrengthenScene.selectedIndex.
 * sendST acts as a single-flight lock, so only one purchase can be pending at a time. Bought flags
 * and the running cost are saved through writeMessageData/readMessageData, and each success also
 * calls GRecord.save().
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.EvaluationScreen;
import com.sg.cyvidex.gameLogic.scene.LoadingScreen;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.PlaneSelectScreen;
import com.sg.cyvidex.gameLogic.scene.BossSelectScreen;
import com.sg.cyvidex.gameLogic.scene.RankSelectScreen;
import com.sg.cyvidex.gameLogic.scene.MagicPlaneScreen;
import com.sg.cyvidex.gameLogic.scene.StrengthenScene;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;
import com.sg.cyvidex.gameLogic.statistics.StatisticsManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GMessage {
	final static public byte PP_OPENRANK = 0;
	final static public byte PP_BOMB = 2;
	final static public byte PP_SHIERD = 3;
	final static public byte PP_REBORN = 4;
	final static public byte PP_MONEY = 5;
	final static public byte PP_BUYMAX = 6;

	final static public byte MAGIC_SCREEN = 0;
	final static public byte EVALUATE_SCREEN = 1;
	final static public byte BOSS_START_SCREEN = 2;
	final static public byte RANK_START_SCREEN = 3;

	final static public byte PP_MAGICPLANE = 1;

	final public static byte PP_SUPPY_SUPERGIFTS = 12;
	final public static byte PP_PAUSE_SUPERGIFTS = 13;
	final public static byte PP_MONEY_SUPERGIFTS = 14;

	final public static byte PP_GIFTS = 15;
	final public static byte PP_ROOKIE_GIFTS = 16;

	/**
	 * Descriptions indexed by purchase index 0–15, where 6–11 are the six max-upgrade items and
	 * 12–14 repeat the same value-package text.
	 */
	final static public String BUY_INFO[] = { "开启高级功能,赠送必杀*1, 量子护盾*1, 宝石*1000",
			"提前开启机甲魔神", "获得必杀X5", "获得量子护盾X5", "玩家原地复活，并额外获得两条生命", "宝石x10000",
			"宝石转化回收功能升到满级5级", "僚机支援功能升到满级5级", "粒子光炮功能升到满级5级",
			"变身攻击功能升到满级5级", "量子护盾功能升到满级5级", "必杀功能升到满级5级", "宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1", "宝石5万必杀10护盾10生命1", "宝石15万必杀15护盾15生命3" };

	/**
	 * Pay-code tables payCode_mm, payCode_dx and payCode_lt have 16 entries indexed like BUY_INFO;
	 * slots 12–14 repeat one code, which matches send() and sendMessage() folding 13 and 14 into
	 * 12.
	 */
	final static public String payCode_mm[] = { "30000826014501", "30000826014502",
			"30000826014503", "30000826014504", "30000826014505",
			"30000826014506", "30000826014507", "30000826014508",
			"30000826014509", "30000826014510", "30000826014511",
			"30000826014512", "30000826014513", "30000826014513",
			"30000826014513", "30000826014514"

	};
	final static public String payCode_dx[] = { "140639", "140640", "140641", "140642",
			"140643", "140644", "140645", "140646", "140647", "140648",
			"140649", "140650", "140651", "140651", "140651", "140652" };

	final static public String payCode_lt[] = { "140422033143", "140422033144",
			"140422033145", "140422033146", "140422033147", "140422033148",
			"140422033149", "140422033150", "140422033151", "140422033152",
			"140422033153", "140422033154", "140422033155", "140422033155",
			"140422033155", "140422033156" };

	/**
	 * Sized 20 while the shown purchase indices reach 16. Slots 6–11 mark the per-upgrade max
	 * purchases, and slots 0, 1 and 16 are set by the one-time purchases. The slot count is also
	 * the number of booleans in the save format.
	 */
	public static boolean isBuyed[] = new boolean[20];

	public static int buyID;

	private static AndroidMessage message;
	public static int payIndex;

	private static int cost;

	public static final int SEED_ST_SUCCESS = 1;
	public static final int SEED_ST_FAIL = 0;
	public static final int SEED_ST_SENDING = -2;
	public static final int SEED_ST_EMPTY = -1;
	/**
	 * Only SEED_ST_SENDING blocks send() and sendMessage(). sendSuccess() and sendFail() put the
	 * value back to SEED_ST_EMPTY (-1), not to SUCCESS or FAIL, which releases the lock.
	 */
	public static int sendST = SEED_ST_EMPTY;

	static {
		// Runs once when the class loads, registering a MessageUpdater with GStage under the key
		// "messageUpdate".
		GStage.registerUpdateService("messageUpdate", new MessageUpdater());
	}

	public static boolean getIsBuyed(int index) {
		return isBuyed[index];
	}

	static float delay;

	public static void setMessage(AndroidMessage msg) {
		GMessage.message = msg;
	}

	public static void success() {
		sendST = SEED_ST_SUCCESS;
	}

	public static void fail() {
		sendST = SEED_ST_FAIL;
	}

	public static boolean isSending() {
		return sendST == SEED_ST_SENDING;
	}

	/**
	 * 开启高级功能成功：跳转界面并发放奖励
	 */
	public static void getOpenRankSuccess() {
		// Navigation runs before the rewards, and only the menu and magic-plane screens react. The
		// grants of 1000 coins, one continue and one bomb happen on every screen.
		if (GMain.screenId == GMain.MENU_ID) {
			LoadingScreen.enterLoading(1,
					MainMenuScreen.instance);
		} else if (GMain.screenId == GMain.MAGIC_PALNE_ID) {
			EvaluationScreen.fastEntry = false;
			MagicPlaneScreen.instance.changeScreen(GMain.evaluationScreen());
		}
		GameProgress.addCoins(1000);
		GameProgress.incrementContinues();
		GameProgress.incrementBombs();

	}

	/**
	 * Each screen restores its own state when the unlock is not obtained: plane selection resets,
	 * the menu shows a tip, and the magic-plane and evaluation screens move on.
	 */
	public static void getOpenRankFailure() {

		if (GMain.screenId == GMain.SELECT_PLANE_ID) {
			PlaneSelectScreen.instance.resetSelection();

		} else if (GMain.screenId == GMain.MENU_ID) {
			GameDialogs.showTip("尚未开启高级功能！");

		} else if (GMain.screenId == GMain.SELECT_RANK_ID) {
			EvaluationScreen.fastEntry = false;
		} else if (GMain.screenId == GMain.MAGIC_PALNE_ID) {
			EvaluationScreen.fastEntry = false;
			MagicPlaneScreen.instance.changeScreen(GMain.evaluationScreen());
		} else if (GMain.screenId == GMain.EVALUATION_ID) {
			EvaluationScreen.instance.changeScreen(GMain.menuScreen());

		}

	}

	/**
	 * The layout is 20 booleans followed by one short, and readMessageData must read them in the
	 * same order. writeShort keeps only the low 16 bits, so a cost above 32767 comes back changed.
	 */
	public static void writeMessageData(DataOutputStream dos) throws IOException {
		for (int i = 0; i < isBuyed.length; i++) {
			dos.writeBoolean(isBuyed[i]);
		}
		dos.writeShort(cost);
	}

	public static void readMessageData(DataInputStream dis) throws IOException {
		for (int i = 0; i < isBuyed.length; i++) {
			isBuyed[i] = dis.readBoolean();
		}
		cost = dis.readShort();
	}

	/**
	 * Each screen's ad group is shown only if that screen has an instance, so screens that were
	 * never created are skipped.
	 */
	public static void onAdLoaded() {
		if (StrengthenScene.instance != null) {
			StrengthenScene.instance.adGroup.setVisible(true);
		}

		if (PlaneSelectScreen.instance != null) {
			PlaneSelectScreen.instance.adGroup.setVisible(true);
		}
		if (BossSelectScreen.instance != null) {
			BossSelectScreen.instance.adGroup.setVisible(true);
		}

		if (RankSelectScreen.instance != null) {
			RankSelectScreen.instance.adGroup.setVisible(true);
		}
	}

	
	
	public static void onReplacement(int index) {
		 
			// Loads the saved record before applying the grant and saves it afterwards, so the
			// reward lands in the stored data. An index with no case still triggers the save.
			// Unlike sendSuccess, nothing in the HUD is refreshed here.
			GRecord.loadRecord();
			switch (index) {
			case PP_MAGICPLANE:
				isBuyed[index] = true;
				MagicPlaneScreen.lockedPlanes[3] = false;
				Achievement.unlockAt(8);
				break;
			case PP_REBORN:
				GameProgress.setLives(3);
				Achievement.unlockAt(7);
				break;
			case PP_MONEY:
				GameProgress.addCoins(50000);

				break;
			case PP_OPENRANK:
				getOpenRankSuccess();
				isBuyed[index] = true;
				break;
			case PP_BOMB:
				// PP_BOMB raises the continues counter and PP_SHIERD raises the bombs counter, the
				// same mapping used in sendSuccess.
				GameProgress.setContinues(GameProgress.getContinues() + 8);
				break;
			case PP_SHIERD:
				GameProgress.setBombs(GameProgress.getBombs() + 8);
				break;
			case PP_BUYMAX:
				// Marks the upgrade that is currently selected, for example slot 9 when
				// selectedIndex is 3.
				isBuyed[StrengthenScene.selectedIndex + PP_BUYMAX] = true;
				break;
			case PP_SUPPY_SUPERGIFTS:
				GameProgress.setLives(GameProgress.getLives() + 1);
				Achievement.unlockAt(7);
				GameProgress.setContinues(GameProgress.getContinues() + 10);
				GameProgress.setBombs(GameProgress.getBombs() + 10);
				GameProgress.addCoins(50000);
				break;
			case PP_PAUSE_SUPERGIFTS:
				GameProgress.setLives(GameProgress.getLives() + 1);
				GameProgress.setContinues(GameProgress.getContinues() + 10);
				GameProgress.setBombs(GameProgress.getBombs() + 10);
				GameProgress.addCoins(50000);
				break;
			case PP_MONEY_SUPERGIFTS:
				GameProgress.setLives(GameProgress.getLives() + 1);
				Achievement.unlockAt(7);
				GameProgress.setContinues(GameProgress.getContinues() + 10);
				GameProgress.setBombs(GameProgress.getBombs() + 10);
				GameProgress.addCoins(50000);
				break;
		case PP_ROOKIE_GIFTS:
			GameProgress.setContinues(GameProgress.getContinues() + 1);
			GameProgress.setBombs(GameProgress.getBombs() + 1);
			GameProgress.addCoins(2888);
			isBuyed[index] = true;
			break;
		default:

		}

		 GRecord.save();
	}
	/**
	 * Undoes the paused purchase prompt for the given index. It uses the argument rather than
	 * payIndex and leaves sendST unchanged.
	 */
	public static void onSendCancel(int msgIndex) {
		switch (msgIndex) {
		case PP_BOMB:
			HudPanel.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1F));
			HudPanel.popupGroup.addAction(HudPanel
					.createCountdownAction(HudPanel.popupGroup));
			break;
		case PP_SHIERD:
			HudPanel.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1F));
			HudPanel.popupGroup.addAction(HudPanel
					.createCountdownAction(HudPanel.popupGroup));
			break;
		case PP_REBORN:
			GameDialogs.showMessage("Mission failed", (byte) 3);
			break;
		case PP_SUPPY_SUPERGIFTS:

			HudPanel.showPopup(2);

			break;
		case PP_PAUSE_SUPERGIFTS:

			if (HudPanel.giftGroup != null) {
				HudPanel.giftGroup.addAction(Actions.sequence(Actions.scaleTo(
						0, 0, 0.3F, Interpolation.elasticOut), HudPanel
						.createCountdownAction(HudPanel.giftGroup)));
			}

			HudPanel.popupGroup.addAction(HudPanel
					.createCountdownAction(HudPanel.popupGroup));
			break;
		case PP_MONEY_SUPERGIFTS:
			// A cancelled value package falls back to offering the plain gem purchase.
			send(PP_MONEY);

			break;
		case PP_GIFTS:
			if (GMain.screenId == GMain.PLAYUI_ID) {
				BattleManager.setLayersPaused(false);
				SoundPlayer.resume();
			}

			break;
		default:

		}
	}

	public static void sendFail() {
	
		// Setting sendST to -1 (SEED_ST_EMPTY) comes first, so the send(PP_MONEY) call in the
		// PP_MONEY_SUPERGIFTS case below is not blocked by isSending().
		sendST = -1;
		
		switch (payIndex) {
		case PP_OPENRANK:
			GameDialogs.showMessage("开启高级功能失败！",
					(byte) 2);
			break;
		case PP_BOMB:
			HudPanel.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1F));
			HudPanel.popupGroup.addAction(HudPanel
					.createCountdownAction(HudPanel.popupGroup));
			break;
		case PP_SHIERD:
			HudPanel.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1F));
			HudPanel.popupGroup.addAction(HudPanel
					.createCountdownAction(HudPanel.popupGroup));
			break;
		case PP_REBORN:
			GameDialogs.showMessage("Mission failed", (byte) 3);
			break;
		case PP_SUPPY_SUPERGIFTS:

			HudPanel.showPopup(2);

			break;
		case PP_PAUSE_SUPERGIFTS:

			if (HudPanel.giftGroup != null) {
				HudPanel.giftGroup.addAction(Actions.sequence(Actions.scaleTo(
						0, 0, 0.3F, Interpolation.elasticOut), HudPanel
						.createCountdownAction(HudPanel.giftGroup)));
			}

			HudPanel.popupGroup.addAction(HudPanel
					.createCountdownAction(HudPanel.popupGroup));
			break;
		case PP_MONEY_SUPERGIFTS:
			send(PP_MONEY);

			break;
		case PP_GIFTS:
			if (GMain.screenId == GMain.PLAYUI_ID) {
				BattleManager.setLayersPaused(false);
				SoundPlayer.resume();
			}

			break;
			
		default:

		}
		// Shown after every case, including the default one.
		GameDialogs.showTip("Failed！");

	}

	/**
	 * Completes the purchase recorded in payIndex. It notifies GMain.dialog if one exists, adds
	 * the price to cost, grants the reward, shows msg as a tip and saves. msg stays empty for
	 * indices that have no case.
	 */
	public static void sendSuccess() {
		
		String msg = "";
		sendST = -1;
		if(GMain.dialog!=null)
		   GMain.dialog.getEventCount(BUY_NAME[payIndex]);
		// 累计消费金额
		int priceIndex = payIndex == PP_BUYMAX ? payIndex + StrengthenScene.selectedIndex : payIndex;
		cost = BUY_PRICE[priceIndex] + cost;
		switch (payIndex) {
		case PP_MAGICPLANE:
			
			msg = "成功获得机甲魔神！";
			GameDialogs.showMessage("恭喜您，\n成功获得机甲魔神!",
					(byte) 1);

			isBuyed[payIndex] = true;
			MagicPlaneScreen.lockedPlanes[3] = false;
			Achievement.unlockAt(8);

			break;
		case PP_REBORN:
			msg = "Got Life X3";
			// Sets lives to 3 rather than adding, then brings the player plane back and unpauses.
			GameProgress.setLives(3);
			HudPanel.refreshIcons();
			BattleManager.getUserPlane().enterScreen();
			BattleManager.getUserPlane().respawn();
			Achievement.unlockAt(7);
			HudPanel.mask.setVisible(false);
			SoundPlayer.resume();
			HudPanel.popupType = 1;
			break;
		case PP_MONEY:
			msg = "Got Gemstone X50000";
			GameProgress.addCoins(50000);

			if (StrengthenScene.instance != null) {
				StrengthenScene.instance.showGemEffect(0, 0);
			}

			if (PlaneSelectScreen.instance != null) {
				PlaneSelectScreen.instance.showGemBadge(0, 0);

			}

			break;
		case PP_OPENRANK:
			msg = "成功开启高级功能！获得新战机和所有模式!\n获得必杀X1,护盾X1,宝石X1000";
			getOpenRankSuccess();

			isBuyed[payIndex] = true;
			break;
		case PP_BOMB:
			msg = "Got Bomb X8";
			GameProgress.setContinues(GameProgress.getContinues() + 8);
			HudPanel.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1F));
			HudPanel.popupGroup.addAction(HudPanel
					.createCountdownAction(HudPanel.popupGroup));
			break;
		case PP_SHIERD:
			msg = "Got Shield X8";
			HudPanel.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1F));
			HudPanel.popupGroup.addAction(HudPanel
					.createCountdownAction(HudPanel.popupGroup));
			GameProgress.setBombs(GameProgress.getBombs() + 8);
			break;
		case PP_BUYMAX:
			msg = "强化成功!";
			StrengthenScene.instance.upgradeToMax(StrengthenScene.selectedIndex);
			isBuyed[payIndex + StrengthenScene.selectedIndex] = true;
			break;
		case PP_SUPPY_SUPERGIFTS:
			msg = "Got Bomb X10\nShield X10, Life X1\nGemstone X50000";
		
			if (GMain.screenId == GMain.PLAYUI_ID) {

				HudPanel.refreshIcons();
			}
			// A living plane gets an extra life. A dead plane is respawned instead and receives no
			// added life.
			if (BattleManager.getUserPlane().isAlive()) {
				GameProgress.setLives(GameProgress.getLives() + 1);
			} else {
				BattleManager.getUserPlane().enterScreen();
				BattleManager.getUserPlane().respawn();
				Achievement.unlockAt(7);
				HudPanel.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1F));
				HudPanel.mask.setVisible(false);
				SoundPlayer.resume();
			}
			Achievement.unlockAt(7);

			GameProgress.setContinues(GameProgress.getContinues() + 10);
			GameProgress.setBombs(GameProgress.getBombs() + 10);
			GameProgress.addCoins(50000);

			break;
		case PP_PAUSE_SUPERGIFTS:
			msg = "Got Bomb X10\nShield X10, Life X1\nGemstone X50000";
			GameProgress.setLives(GameProgress.getLives() + 1);
			HudPanel.refreshIcons();
			GameProgress.setContinues(GameProgress.getContinues() + 10);
			GameProgress.setBombs(GameProgress.getBombs() + 10);
			GameProgress.addCoins(50000);
		

			if (HudPanel.giftGroup != null) {
				HudPanel.giftGroup.addAction(Actions.sequence(Actions.scaleTo(
						0, 0, 0.3F, Interpolation.elasticOut), HudPanel
						.createCountdownAction(HudPanel.giftGroup)));
			}

			HudPanel.popupGroup.addAction(HudPanel
					.createCountdownAction(HudPanel.popupGroup));
			break;
		case PP_MONEY_SUPERGIFTS:
			msg = "Got Bomb X10\nShield X10, Life X1\nGemstone X50000";
			GameProgress.setLives(GameProgress.getLives() + 1);
			Achievement.unlockAt(7);
			GameProgress.setContinues(GameProgress.getContinues() + 10);
			GameProgress.setBombs(GameProgress.getBombs() + 10);
			GameProgress.addCoins(50000);
			if (StrengthenScene.instance != null) {
				StrengthenScene.instance.showGemEffect(0, 0);
			} else if (PlaneSelectScreen.instance != null) {
				PlaneSelectScreen.instance.showGemBadge(0, 0);
			}

			break;
		case PP_GIFTS:
			msg = "Got Gemstone X2000";
			GameProgress.addCoins(2000);
			if (StrengthenScene.instance != null) {
				StrengthenScene.instance.showGemEffect(0, 0);
			}
			if (PlaneSelectScreen.instance != null) {
				PlaneSelectScreen.instance.showGemBadge(0, 0);
			}
			
			//标记已获得宝石
			StatisticsManager.setGetAdRewardEvent();

			break;
		case PP_ROOKIE_GIFTS:
			msg = "成功获得新手礼包！\n获得宝石X2888,必杀X1,护盾X1";
			GameProgress.setContinues(GameProgress.getContinues() + 1);
			GameProgress.setBombs(GameProgress.getBombs() + 1);
			GameProgress.addCoins(2888);
		
			// A one-time purchase: once its flag is set, sendMessage() goes straight to
			// sendSuccess() for this index.
			isBuyed[payIndex] = true;
			if (MainMenuScreen.pressedButton != null) {

				MainMenuScreen.pressedButton.setVisible(false);
			}
			break;

		}
		GameDialogs.showTip(msg);

		GRecord.save();
	}

	/**
	 * Indexed by the folded purchase index 0–16. A negative entry (index 15) makes send() skip the
	 * pay dialog.
	 */
	public static final int s_pay_dialog_ids[] = { 7, 8, 0, 1, 2, 3, 9, 10, 11, 12,
			13, 14, 4, 4, 4, -1, 6, };

	public final static String payCode_cmgame[] = { "014", "015", "003", "004",
			"002", "005", "008", "011", "009", "012", "010", "013", "006",
			"006", "006", "007", "001" };

	final public static String payCode_egame[] = { "TOOL14", "TOOL15", "TOOL3",
			"TOOL4", "TOOL2", "TOOL5", "TOOL8", "TOOL11", "TOOL9", "TOOL12",
			"TOOL10", "TOOL13", "TOOL6", "TOOL6", "TOOL6", "TOOL7", "TOOL1" };

	/**
	 * Price per purchase index, which is added to cost on success and passed to the pay dialog.
	 */
	final public static int BUY_PRICE[] = { 50, 60, 30, 30, 30, 100, 20, 20, 20, 20,
			20, 20, 150, 150, 150, 300, 1 };
	public static boolean isShowPayCg = true;
	public static boolean isShowPay = false;
	final public static String[] BUY_NAME = { "开启高级功能", "机甲魔神", "Purchase skill",
			"Purchase shield", "Purchase life", "Purchase Gemstone",
			"宝石转化一键满级", "僚机支援一键满级", "粒子光炮一键满级", "变身攻击一键满级", "量子护盾一键满级",
			"必杀攻击一键满级", "Value package", "Value package", "Value package",
			"广告礼包","新手礼包" };

	final public static String[] payCode_google = { "", "", "skill.cyvidex.com",
			"shield.cyvidex.com", "reborn.cyvidex.com", "gemstone.cyvidex.com",
			"", "", "", "", "", "", "spree.cyvidex.com", "spree.cyvidex.com",
			"spree.cyvidex.com", "", "" };

	/**
	 * Opens the pay dialog for a purchase, or goes directly to sendMessage() when the dialog id is
	 * negative. For example, msgIndex 13 folds to 12, which gives dialog id 4 and price 150.
	 * PP_BUYMAX with selectedIndex 1 gives 7, which gives dialog id 10 and price 20.
	 */
	public static void send(int msgIndex) {

		if (isSending()) {

			return;
		}

		int _index = msgIndex == PP_BUYMAX ? (msgIndex + StrengthenScene.selectedIndex)
				: msgIndex;

		// Indices 13 and 14 share the data of package 12.
		_index = _index > 12 && _index < 15 ? 12 : _index;

		int index = s_pay_dialog_ids[_index];

		if (index < 0) {
			sendMessage(msgIndex);
		} else {

			GameDialogs.showPayDialog(index, BUY_PRICE[_index], msgIndex);
		}

	}

	public static void sendMessage(int msgIndex) {

		if (isSending()) {

			return;
		}

		// Takes the lock and records payIndex before any callback can run. payIndex keeps the
		// original index, while the folded index is what goes to GMain.dialog and isBuyed.
		sendST = SEED_ST_SENDING;
		payIndex = msgIndex;
		int index = msgIndex == PP_BUYMAX ? (msgIndex + StrengthenScene.selectedIndex)
				: msgIndex;

		index = index > 12 && index < 15 ? 12 : index;
		// An item already marked bought, or the absence of a GMain.dialog, completes at once
		// through sendSuccess(), which also releases the lock.
		if (!isBuyed[index]) {

			if (GMain.dialog != null) {
				GMain.dialog.sendMessage(index);
			} else {
				sendSuccess();
			}
		} else {
			sendSuccess();
		}
	}

	public static void setbuyScreenID(int buyPage) {
		buyID = buyPage;
	}

	public static int getCost() {
		return cost;
	}

	/**
	 * An instance method that reads the same static isBuyed array as getIsBuyed().
	 */
	public boolean getIsBuy(int index) {
		return isBuyed[index];
	}

	public interface AndroidMessage {
		void send();
	}

}
