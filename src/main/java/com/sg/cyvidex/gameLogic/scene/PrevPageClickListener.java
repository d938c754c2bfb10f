/*
 * Moves the rank-select screen one page back when clicked. It lowers the shared static page index,
 * floors it at 0 and then redraws the rank view.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PrevPageClickListener extends ClickListener {
    final RankSelectScreen screen;

    PrevPageClickListener(RankSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        RankSelectScreen.selectedPage--;
        // From page 0 the decrement gives -1, which is reset to 0, so the index never goes
        // negative.
        if (RankSelectScreen.selectedPage <= 0) RankSelectScreen.selectedPage = 0;
        screen.refreshRankView();
        super.clicked(event, x, y);
    }
}
