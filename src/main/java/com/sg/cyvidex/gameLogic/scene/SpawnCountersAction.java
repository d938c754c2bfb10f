/*
 * Builds the evaluation screen's kill, coin and score counters when its action fires, reading each
 * total from GameProgress. Each NumberLabel is paired with EvaluationScreen.createCounterAction so
 * the number animates, and all three go into the screen's contentGroup, which must exist by the
 * time the action runs.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.game.GameProgress;

/**
 * One-shot action that adds the three counters to the content group. act returns true, so it runs
 * once.
 */
final class SpawnCountersAction implements ActInterface {
    final EvaluationScreen screen;
    /**
     * Seconds each counter takes to count up, handed unchanged to createCounterAction for all
     * three labels.
     */
    private final float duration;

    SpawnCountersAction(final EvaluationScreen screen, final float duration) {
        this.screen = screen;
        this.duration = duration;
    }

    @Override
    public boolean act(final float delta, final Actor actor) {
        // Each label is built with its final value. The counter action then restarts it from 0 and
        // counts up over the screen's duration.
        final NumberLabel actor2 = new NumberLabel(MainMenuScreen.sharedAtlas.findRegion("002"), GameProgress.getKillCount(), -8, (byte)0);
        // The labels at y = 65, 120 and 175 sit 10 units above the icon rows at 55, 110 and 165.
        actor2.setPosition(190.0f, 65.0f);
        actor2.addAction(EvaluationScreen.createCounterAction(actor2, GameProgress.getKillCount(), this.duration));
        // Coins take the middle row at y = 120, using the same atlas region and spacing as the
        // kill counter.
        final NumberLabel actor3 = new NumberLabel(MainMenuScreen.sharedAtlas.findRegion("002"), GameProgress.getCoins(), -8, (byte)0);
        actor3.setPosition(190.0f, 120.0f);
        actor3.addAction(EvaluationScreen.createCounterAction(actor3, GameProgress.getCoins(), this.duration));
        // The total score takes the third row at y = 175.
        final NumberLabel actor4 = new NumberLabel(MainMenuScreen.sharedAtlas.findRegion("002"), GameProgress.getTotalScore(), -8, (byte)0);
        actor4.setPosition(190.0f, 175.0f);
        actor4.addAction(EvaluationScreen.createCounterAction(actor4, GameProgress.getTotalScore(), this.duration));
        // Insertion order sets draw order inside the group: kill, then score, then coins, which is
        // not the order the labels were built in.
        this.screen.contentGroup.addActor(actor2);
        this.screen.contentGroup.addActor(actor4);
        this.screen.contentGroup.addActor(actor3);
        // Returning true ends the action after this single call, so the labels are added only
        // once.
        return true;
    }
}
