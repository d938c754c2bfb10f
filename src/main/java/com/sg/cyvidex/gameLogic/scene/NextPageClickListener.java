/*
 * Moves the rank-select screen one page forward when clicked. It raises the shared static page
 * index, caps it at 3 and then redraws the rank view.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NextPageClickListener extends ClickListener {
    final RankSelectScreen screen;

    NextPageClickListener(RankSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        RankSelectScreen.selectedPage++;
        // From page 3 the increment gives 4, which is set back to 3, so the index stays within 0
        // to 3.
        if (RankSelectScreen.selectedPage >= 4) RankSelectScreen.selectedPage = 3;
        screen.refreshRankView();
        super.clicked(event, x, y);
    }
}
