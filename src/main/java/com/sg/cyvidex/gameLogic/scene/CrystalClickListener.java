/*
 * Handles the crystal button of the upgrade screen: the button is gray while pressed and white
 * after release, and a click plays a sound and asks the owning scene to open its pay popup.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.SoundPlayer;

/**
 * 升級畫面水晶按鈕的點擊監聽器。
 * 按下時按鈕變灰，放開時恢復白色；點擊後播放音效並打開付款彈窗。
 */
final class CrystalClickListener extends ClickListener {
	private final Button button;
    final StrengthenScene owner;

    CrystalClickListener(StrengthenScene strengthenScene, Button button) {
        super();
        this.owner = strengthenScene;
        this.button = button;
    }

    /**
     * 點擊時：
     *   1. 播放音效 (crystal.ogg)
     *   2. 呼叫 StrengthenScene.showPayPopup(0, 0) 顯示付款彈窗
     */
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("crystal.ogg");
        // Slot 0 and payType 0 select the two-option branch of the popup, which sets isFreePay to
        // true; when GMessage.isShowPay is false the scene sends message 5 instead.
        owner.showPayPopup(0, 0);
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
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
