/*
 * This handler relies on MagicPlaneScreen.instance being set when the click arrives, because the
 * screen switch goes through that static field rather than a screen passed in.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.SoundPlayer;

/**
 * Removes the given group and switches to plane selection through the static
 * MagicPlaneScreen.instance.
 */
final class DismissListener extends ClickListener {
    private final Group toast;

    DismissListener(Group toast) {
        this.toast = toast;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        toast.remove();
        SoundPlayer.playSound("button.ogg");
        // Unlike the other screen changes in these listeners, this one passes no transition.
        MagicPlaneScreen.instance.changeScreen(GMain.selectPlaneScreen());
        super.clicked(event, x, y);
    }
}
