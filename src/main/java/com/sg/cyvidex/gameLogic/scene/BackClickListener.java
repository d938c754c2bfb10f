/*
 * Handles the back button of the upgrade screen. touchDown tints the button gray and touchUp
 * restores white. A completed click plays a sound and switches screens with a circleOut
 * transition. The destination comes from the static StrengthenScene.fromEvaluation flag, so it
 * depends on whoever last set that flag, not on this listener.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.SceneTransition;
import com.sg.cyvidex.core.util.SoundPlayer;

/**
 * 升級畫面的返回按鈕監聽器。
 * 按下時按鈕變灰，放開時恢復白色；點擊後播放返回音效，
 * 依 StrengthenScene.fromEvaluation 返回評估畫面或飛機選擇畫面。
 */
final class BackClickListener extends ClickListener {
	/**
	 * Same button this listener is attached to in StrengthenScene.show; only its color is changed
	 * here.
	 */
	private final Button button;
    final StrengthenScene owner;

    BackClickListener(StrengthenScene strengthenScene, Button button) {
        super();
        this.owner = strengthenScene;
        this.button = button;
    }

    /**
     * 點擊時：
     *   1. 播放返回音效 (back.ogg)
     *   2. 建立 circleOut 的 SceneTransition
     *   3. fromEvaluation 為 true：EvaluationScreen.fastEntry 設為 false 並前往評估畫面；
     *      否則前往飛機選擇畫面
     */
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("back.ogg");
        SceneTransition transition = SceneTransition.create(Interpolation.circleOut);
        if(StrengthenScene.fromEvaluation) {
            EvaluationScreen.fastEntry = false;
            owner.changeScreen(GMain.evaluationScreen(), transition);
        } else {
            owner.changeScreen(GMain.selectPlaneScreen(), transition);
        }

        super.clicked(event, x, y);
    }

    /**
     * 按下時將按鈕設為灰色 (Color.GRAY)。
     */
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    /**
     * 放開時將按鈕恢復為白色 (Color.WHITE)。
     */
    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // White is set before super.touchUp, which is where libgdx's ClickListener calls clicked,
        // so the tint is already restored when the screen change starts.
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
