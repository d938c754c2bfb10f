/*
 * Runs one navigation step chosen by GMain.screenId; GMain.create posts this task to TaskRunner.
 * From the rank, plane, boss, achievement and strengthen screens it calls changeScreen on that
 * screen's static instance to move to plane select or the menu. On the menu and evaluation screens
 * it opens an exit dialog, and in battle it opens the gift box and pauses the battle layers. Ids
 * with no case, such as MAGIC_PALNE_ID or -1, do nothing.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.transition.SceneTransition;
import com.sg.cyvidex.core.util.ScheduledTask;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.AchievementScreen;
import com.sg.cyvidex.gameLogic.scene.PlaneSelectScreen;
import com.sg.cyvidex.gameLogic.scene.BossSelectScreen;
import com.sg.cyvidex.gameLogic.scene.RankSelectScreen;
import com.sg.cyvidex.gameLogic.scene.StrengthenScene;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;

/**
 * UI界面切换的任务<br>
 * <b>注意:</b>此任务交给任务处理器来处理。<br>
 * <br><i>Script ID == {@link GMain#screenId}</i>
 */
final class ScreenSwitchTask extends ScheduledTask {

	final GMain game;

	ScreenSwitchTask(GMain game) {
		this.game = game;
	}

	@Override
	public final void run() {
		// 此处添加界面对应的切换效果
		SceneTransition.setInterpolation(Interpolation.circleOut);
		switch (GMain.screenId) {
		case GMain.MENU_ID:
			GameDialogs.showExitDialog(0);
			break;
		case GMain.SELECT_RANK_ID:
			RankSelectScreen.instance.changeScreen(GMain.selectPlaneScreen());
			break;
		case GMain.SELECT_PLANE_ID:
			PlaneSelectScreen.instance.changeScreen(GMain.menuScreen());
			break;
		case GMain.PLAYUI_ID ://进入 战斗 场景 
			// If showGiftBox returns false, the HUD is left as it is. Otherwise the gift group
			// scales to full size with an elastic bounce over 0.3 seconds, the mask is shown and
			// the battle layers pause.
			if (!HudPanel.showGiftBox())
				break;
			HudPanel.giftGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.elasticOut));
			HudPanel.mask.setVisible(true);
			
			BattleManager.setLayersPaused(true);
			break;
		case GMain.EVALUATION_ID ://评价
			// The evaluation and strengthen actions run only once GameProgress.isUnlocked(7) is
			// true; until then these ids do nothing.
			if (GameProgress.isUnlocked(7)) {
				GameDialogs.showExitDialog(1);
			}
			break;
		case GMain.STRENGHTEN_PLANE_ID: //强化飞机
			if (GameProgress.isUnlocked(7)) {
				StrengthenScene.instance.changeScreen(GMain.menuScreen());
			}
			break;
		case GMain.SELECT_BOSS_ID: //选择关卡界面
			BossSelectScreen.instance.changeScreen(GMain.menuScreen());
			break;
		case GMain.ACHIVEMENT_ID:
			AchievementScreen.instance.changeScreen(GMain.menuScreen());
			break;
		default:
			break;
		}
	}
}
