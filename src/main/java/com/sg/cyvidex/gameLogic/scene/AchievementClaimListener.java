/*
 * Claim button on an unlocked, unrewarded achievement row. A click plays a sound, claims the
 * reward, rebuilds the page, shows a tip naming the achievement and saves progress. Pressing and
 * releasing tint the button gray and then white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;

final class AchievementClaimListener extends ClickListener {
    final AchievementScreen screen;
    private final Button claimButton;
    /**
     * Index into Achievement, and also the row that the button sits on.
     */
    private final int achievementIndex;

    AchievementClaimListener(AchievementScreen screen, Button claimButton, int achievementIndex) {
        this.screen = screen;
        this.claimButton = claimButton;
        this.achievementIndex = achievementIndex;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Clears the page and rebuilds its rows and scroll listener after the claim, so the list
        // shows the new state.
        screen.pageGroup.clear();
        SoundPlayer.playSound("crystal.ogg");
        // The description is read before claim() so that the tip can name the achievement.
        String achievementName = Achievement.getAchieve(achievementIndex).getDescription();
        Achievement.getAchieve(achievementIndex).claim();
        screen.addAchievementRows();
        // Group.clear also dropped the page's listeners, so the scroll listener has to be added
        // again.
        screen.addScrollListener();
        // Tip text is the GStrRes.get string followed directly by the name, with no separator.
        GameDialogs.showTip(GStrRes.get.get() + achievementName);
        // Saved after the claim so that the claimed state persists.
        GRecord.save();
        // Runs after the rebuild, by which time this listener's button has already been cleared
        // from the page.
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        claimButton.setColor(Color.GRAY);
        // Returning super's result keeps the press tracked, so touchUp and clicked reach this
        // listener.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        claimButton.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
