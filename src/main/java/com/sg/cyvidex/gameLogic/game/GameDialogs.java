/*
 * Static factory for the game's popup UI: the pay dialog, the exit dialog, message panels, fading
 * tips, a sliding achievement banner, typed text, and actions that play a sound or spawn a
 * particle effect. The pay, exit, tip and achievement popups are each tracked by one static field,
 * which the show methods check or replace and which the button listener classes in this package
 * clear or remove. Images come from MainMenuScreen.sharedAtlas, except the pay dialog's own atlas.
 * Most of what is built is added to the ui layer of GStage.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.ColorMask;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

public final class GameDialogs {

	/**
	 * Loaded by the first showPayDialog call and reused by later ones.
	 */
	public static TextureAtlas payAtlas = null;
	/**
	 * Non-null while a pay dialog is on screen; showPayDialog refuses to open a second one, and
	 * the buy and cancel listeners remove the group and reset this to null.
	 */
	public static Group buyGroup = null;
	/**
	 * Every label from createLabel is styled with this font, so it has to be assigned before any
	 * label is made.
	 */
	public static BitmapFont font;
	/**
	 * Creates an action that plays a sound once.
	 * 
	 * @param name
	 *            the sound file name
	 * @return the action
	 */
	public static Action createSoundAction(final String name) {
		// PlaySoundAction plays the sound and reports completion on its first act call, so the
		// sound plays once at the point the action is reached in a sequence.
		return GSimpleAction.create(new PlaySoundAction(name));
	}

	/**
	 * @param group
	 *            the group the clickable layer is added to
	 * @return the added layer
	 */
	public static Group createRichButton(Group group) {
		final Group layer = new Group();
		Actor actor = new Actor();
		// The invisible actor is the click target; at 170,167 with size 120x80 its centre is
		// 230,207, which is where the particle is spawned, so the effect sits over the clickable
		// area.
		actor.setBounds(170, 167, 120, 80);
		
		BattleManager.spawnParticle("ui_tuhaojin", layer,230, 207,true);
		// HideGroupListener hides the whole layer, so the effect and the click target disappear
		// together.
		actor.addListener(new HideGroupListener(layer));
		layer.addActor(actor);
		group.addActor(layer);
		return layer;
	}
	
	/**
	 * Creates the label.
	 * 
	 * @param text
	 *            the text
	 * @param color
	 *            the color
	 * @param scale
	 *            the scale
	 * @return the label
	 */
	public static Label createLabel(String text, Color color, float scale) {
		final LabelStyle style = new LabelStyle(font, color);
		final Label label = new Label(text, style);
		label.setFontScale(scale);
		return label;
	}

	/**
	 * Spawn effect.
	 * 
	 * @param effect
	 *            the effect
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param sx
	 *            the sx
	 * @param sy
	 *            the sy
	 * @param layer
	 *            the layer, or null for the ui layer
	 * @param floatTime
	 *            the float time
	 * @return the g simple action
	 */
	public static final GSimpleAction createEffectAction(final EffectTemplate effect,
			final float x, final float y, final float sx, final float sy,
			final Group layer, final float floatTime) {
		// The effect is not created here but when the action first runs, and the action then stays
		// active for floatTime seconds; a null layer makes SpawnEffectAction use the ui layer.
		return GSimpleAction.create(new SpawnEffectAction(layer,effect, x, y, sx, sy,
				floatTime));
	}

	/**
	 * @param effect
	 * @param x
	 * @param y
	 * @param actGroup
	 * @param floatTime
	 * @return
	 */
	public static final GSimpleAction createScaledEffectAction(
			final EffectTemplate effect, final float x, final float y,
			final Group actGroup, final float floatTime) {
		return createEffectAction(effect, x, y, 1f, 1f, actGroup, floatTime);
	}
	/**
	 * Built by initPopupGroup and initImages, which must run before showAchievementPopup, showPopupOnTop
	 * or showMessage use them.
	 */
	static Group popupGroup;
	static Image badgeImage;
	static Image bannerImage;
	static Image frameImage;
	static Image iconImage;
	static Label popupLabel;
	/**
	 * Sequence currently running on popupGroup; showAchievementPopup appends to it so achievements
	 * arriving close together play one after another.
	 */
	static SequenceAction popupSequence;
	public static void initPopupGroup(){
		popupGroup = new Group();
		// Region lookups need MainMenuScreen.sharedAtlas to be loaded before this runs.
		Image img = new Image(MainMenuScreen.sharedAtlas.findRegion("1"));
		badgeImage = new Image(MainMenuScreen.sharedAtlas.findRegion("2"));
		badgeImage.setPosition(260, 24);
		popupGroup.addActor(img);
		popupGroup.addActor(badgeImage);
		// Starts at y -90; showAchievementPopup slides it up to y 5 and back down.
		popupGroup.setPosition(90, -90);
		popupLabel = GameDialogs.createLabel("", Color.WHITE, 1);
		popupLabel.setPosition(66, 30);
		popupGroup.addActor(popupLabel);
	}
	/**
	 * @param achieveId index of the achievement whose text is shown
	 */
	public static void showAchievementPopup(int achieveId) {
		// Calls made before initPopupGroup are ignored instead of failing.
		if (popupGroup == null) return;
		// A new sequence is started only when popupGroup has no running action; otherwise the
		// steps are appended to the existing one. Each achievement then takes 2 seconds of its own
		// (0.5 s up, 1 s held, 0.5 s down) before the next begins.
		if(popupGroup.getActions().size == 0){
			popupSequence = Actions.sequence();
			popupGroup.addAction(popupSequence );
		}
		popupSequence.addAction(GameDialogs.createSoundAction("planebigtosmall.ogg"));
		// The label text is set when this achievement's turn starts, not at the call, so each
		// queued popup shows its own text.
		popupSequence.addAction(
				Actions.sequence(
					GSimpleAction.create(new UpdateLabelAction(popupLabel , achieveId)), 
						Actions.moveTo(90, 5 , 0.5f)
						, Actions.delay(1f)
						, Actions.moveTo(90, -90, 0.5f))
					);
	}

	/**
	 * Show pay dialog.
	 * 
	 * @param tier
	 *            the tier
	 * @param pic
	 *            the pic
	 * @param id
	 *            the id
	 */
	public static void showPayDialog(final int tier, final int pic,
			final int id) {
		if (payAtlas == null)
			payAtlas = GAssetsManager.loadTextureAtlas("ui/pay_dialog.pack");
		// While a pay dialog is showing, further requests are dropped rather than queued.
		if (buyGroup != null)
			return;
		buyGroup = new Group();
		ColorMask mask = new ColorMask();
		mask.setColor(0, 0, 0, 0.8f);
		mask.setPosition(0, 0);
		// The mask reaches past the stage origin to the left and below, so the dim backdrop
		// surrounds the dialog.
		mask.setMaskBounds(-300, -200, 1000, 1100);
		buyGroup.addActor(mask);
		Group groups = new Group();
		buyGroup.addActor(groups);
		groups.setPosition(5, 17);
		// Scaling pivots on x 240 at half the screen height, so the pop-in grows from that point
		// rather than from the group's corner.
		groups.setOrigin(240, GMain.screenHeight/2);
		final Image bg = new Image(payAtlas.findRegion("bg"));
		// The background is centred across the stage and placed 20 px below vertical centre; every
		// other part is positioned relative to it.
		bg.setPosition((GStage.getStageWidth() - bg.getWidth()) / 2, (GMain.screenHeight - bg
				.getHeight()) / 2 - 20);
		groups.addActor(bg);
		// Region names come from the arguments: tier picks "t"+tier and "s"+tier, pic picks
		// "p"+pic, so tier 2 with pic 3 uses "t2", "s2" and "p3".
		Image title = new Image(payAtlas.findRegion("t" + tier));
		title.setPosition(bg.getX() + (bg.getWidth() - title.getWidth()) / 2,
				bg.getY() + 15);
		groups.addActor(title);
		Image texts = new Image(payAtlas.findRegion("s" + tier));
		texts.setPosition(bg.getX() + (bg.getWidth() - texts.getWidth()) / 2,
				bg.getY() + 70);
		groups.addActor(texts);
		Image item = new Image(payAtlas.findRegion("p" + pic));
		item.setPosition(bg.getX() + (bg.getWidth() - item.getWidth()) / 2,
				bg.getY() + 250);
		groups.addActor(item);

		Button btn_buy = ButtonFactory.createButton(payAtlas.findRegion("btn_buy"));
		// Both buttons carry the same id, so buy and cancel report on the same value.
		btn_buy.addListener(new BuyButtonListener(btn_buy, id));
		btn_buy.setPosition(bg.getX() + (bg.getWidth() - btn_buy.getWidth())
				/ 2 - 2, bg.getY() + bg.getHeight() - 62);
		groups.addActor(btn_buy);
		Button btn_close = ButtonFactory
				.createButton(payAtlas.findRegion("btn_close"));
		btn_close.addListener(new CancelButtonListener(btn_close, id));
		btn_close.setPosition(bg.getX() + bg.getWidth()
				- btn_close.getWidth(), bg.getY());
		groups.addActor(btn_close);
		// Only the content grows from scale 0 and fades in over 0.3 s; the mask in buyGroup
		// appears at once.
		groups.setScale(0);
		groups.addAction(Actions.scaleTo(1, 1, 0.3f));
		groups.addAction(Actions.fadeIn(0.3f));
		GStage.addToLayer(GLayer.ui, buyGroup);

	}
	public static void playEffectAt(Actor actor, String particle ,Group layer) {
		
		// The position is taken from the actor's x and y, so the effect lines up only when layer
		// shares the coordinates of the actor's parent; for an actor at 100,50 sized 40x20 it
		// spawns at 120,60.
		EffectActor effect = BattleManager.findParticle(particle).create(layer, actor.getX()+actor.getWidth()/2, actor.getY()+actor.getHeight()/2);
		// With looping on, the effect keeps playing for as long as it stays in layer.
		effect.setLoop(true);
		effect.setScaleX(1);
		effect.setScaleY(1);
		layer.addActor(effect);
		
	}
	/**
	 * @param button the button the effect plays on
	 * @param layer the group the effect is added to
	 */
	public static void playButtonEffect(Button button,Group layer) {
		
		// Same steps as playEffectAt, with the particle fixed to "ui_bigbutton" and centred on the
		// button.
		EffectActor effect = BattleManager.findParticle("ui_bigbutton").create(layer, button.getX()+button.getWidth()/2, button.getY()+button.getHeight()/2);
		effect.setLoop(true);
		effect.setScaleX(1);
		effect.setScaleY(1);

		layer.addActor(effect);
	}


	/**
	 * Shows a message panel; clicking it runs the action chosen by type.
	 * 
	 * @param msg
	 *            the msg
	 * @param type
	 *            the action run on click
	 */
	public static void showMessage(String msg, byte type) {
		// Null or empty text shows no panel.
		if (msg == null || msg.equals(""))
			return;
		Group panel = new Group();
		ColorMask mask = new ColorMask();
		mask.setMaskBounds(-480, -400, 1000, 1500);
		mask.setColor(0, 0, 0, 0.8f);
		panel.addActor(mask);
		Actor touchLayer = new Actor();
		// This invisible actor widens the panel's hit area to the game width and screen height, so
		// the panel listener gets clicks outside the images too.
		touchLayer.setWidth(GMain.GAME_WIDTH);
		touchLayer.setHeight(GMain.screenHeight);
		touchLayer.setPosition(0, -200);
		panel.addActor(touchLayer);
		// The panel starts at the right edge, x GAME_WIDTH, and slides to x 15 and 300 px lower
		// over 0.3 s.
		panel.setPosition(GMain.GAME_WIDTH, GMain.screenHeight - 300);

		// bannerImage, iconImage and frameImage are shared images from initImages, so adding them
		// here takes them out of any earlier message panel. With the origin at the top-right
		// corner they grow from that corner.
		bannerImage.setOrigin(bannerImage.getWidth(),
				bannerImage.getHeight());
		bannerImage.setScale(0);
		bannerImage.addAction(Actions.sequence(Actions.delay(0.1f),
				Actions.scaleTo(1, 1, 0.2f)));
		iconImage.setPosition(bannerImage.getWidth() - 2, 135);
		iconImage.setOrigin(iconImage.getWidth(), iconImage.getHeight());
		iconImage.setScale(0);
		iconImage.addAction(Actions.sequence(Actions.delay(0.1f),
				Actions.scaleTo(1, 1, 0.2f)));
		frameImage.setPosition(170, 0);
		panel.addActor(frameImage);
		panel.addActor(bannerImage);
		Label content = createLabel(msg, Color.WHITE, 1);
		content.setPosition(25, 48);
		// The text starts transparent and fades in at 0.3 s, right after the banner and icon
		// finish scaling at 0.1 + 0.2 s.
		content.setColor(1, 1, 1, 0);
		content.addAction(Actions.sequence(Actions.delay(0.3f),
				Actions.fadeIn(0.1f)));
		panel.addActor(content);
		// Added last, so the icon draws above the text and the banner.
		panel.addActor(iconImage);
		panel.addAction(Actions.sequence(Actions.moveTo(15, GMain.screenHeight - 600, 0.3f)));
		GStage.addToLayer(GLayer.ui, panel);
		// The listener sits on the whole panel, so a click anywhere on it, touch layer included,
		// removes it and runs the type action.
		panel.addListener(new DialogButtonListener(panel, type));
		
	}

	/**
	 * @param message
	 * @param color
	 * @param group
	 * @param yOffset
	 */
	public static void typeText(String[] message, Color color, Group group,
			int yOffset) {

		// A single sequence types the lines one after another, each starting when the previous one
		// is fully shown.
		SequenceAction action = Actions.sequence();

		for (int i = 0; i < message.length; ++i) {
			Label label = createLabel("", color, 1.2f);
			// Line i sits at y i*40+yOffset, so with yOffset 100 the lines are at 100, 140, 180
			// and later entries appear higher on the y-up stage.
			label.setPosition(20, i * 40 + yOffset);
			action.addAction(GSimpleAction.create(new TypewriterAction(message[i],
					label)));
			// Labels start empty; TypewriterAction fills in their text as the sequence reaches
			// them.
			group.addActor(label);
		}
		group.addAction(action);

	}

	public static void showPopupOnTop() {
		// Needs initPopupGroup to have built popupGroup; this attaches it to the top layer of
		// GStage.
		GStage.addToLayer(GLayer.top, popupGroup);
	}
	
	/**
	 * Exit dialog most recently built; showExitDialog removes it before making a new one.
	 */
	static Group dialogGroup;
	
	public static void showExitDialog(final int what) {
		
		
		// For what 0, when GMain.dialog says it uses an SDK exit, that exit replaces this dialog
		// entirely.
		if(what == 0 && GMain.dialog != null && GMain.dialog.useSdkExit()){
			GMain.dialog.sdkExit();
			return;
		}
		// Removing the old group keeps repeated calls from stacking dialogs.
		if(dialogGroup != null)
			dialogGroup.remove();
		dialogGroup = new Group();
		
		dialogGroup.setWidth(262);
		dialogGroup.setHeight(122);
		// A centred origin makes the elastic scale-in grow from the middle of the dialog.
		dialogGroup.setOrigin(dialogGroup.getWidth() / 2, dialogGroup.getHeight() / 2);
		// The dialog is centred on the game width and screen height; with a width of 480 its x is
		// 240 - 131 = 109.
		dialogGroup.setPosition(GMain.GAME_WIDTH / 2 - dialogGroup.getWidth() / 2, GMain.screenHeight/2 - dialogGroup.getHeight() / 2);
		
		ColorMask mask = new ColorMask();
		mask.setColor(0, 0, 0, 0.8f);
		
		// The mask is offset by the negative of the group position, so it starts at the stage
		// origin and spans GAME_WIDTH by GAME_HEIGHT even though it is a child of the group.
		mask.setMaskBounds(-dialogGroup.getX(), -dialogGroup.getY(), GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		dialogGroup.addActor(mask);
		dialogGroup.addActor(new Image(MainMenuScreen.sharedAtlas.findRegion("6")));
		
		// The int addition runs before the string concatenation, so what 1 gives the region name
		// "5", not "14".
		Image img = new Image(MainMenuScreen.sharedAtlas.findRegion(what +4+ ""));
		img.setPosition((dialogGroup.getWidth() - img.getWidth()) / 2, 10);
		dialogGroup.addActor(img);
		Button okButton = ButtonFactory.createButton(MainMenuScreen.sharedAtlas.findRegion("007"));
		// The OK button is inset 10 px from the right and top edges.
		okButton.setPosition(dialogGroup.getWidth() - (okButton.getWidth() + 10), dialogGroup.getHeight() - (okButton.getHeight() + 10));
		okButton.addListener(new ExitButtonListener(okButton, what));
		dialogGroup.addActor(okButton);
		Button closeButton = ButtonFactory.createButton(MainMenuScreen.sharedAtlas.findRegion("006"));
		// The close button uses okButton's height, so both buttons share one row when the two
		// images are the same height.
		closeButton.setPosition(10, dialogGroup.getHeight() - (okButton.getHeight() + 10));
		dialogGroup.addActor(closeButton);
		closeButton.addListener(new CloseExitDialogListener(closeButton));
		
		dialogGroup.setScale(0);
		dialogGroup.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.elasticIn));
		GStage.addToLayer(GLayer.ui, dialogGroup);
	}

	static Group tipGroup;
	public static void showTip(final String mess){
		// Any current tip is removed even when mess is empty, so an empty call just clears the tip
		// on screen.
		if(tipGroup != null){
			tipGroup.remove();
		}
		if (mess == null || mess.equals(""))
			return;
		float scale=1;
		// Texts over 10 characters stretch the background to length/10, so 25 characters give an x
		// scale of 2.5; 10 or fewer keep 1.
		if(mess.length()>10)
			scale = mess.length()/10f;
		
		tipGroup = new Group();
		tipGroup.setPosition(GMain.GAME_WIDTH/2, GMain.screenHeight/6*4.6f);
		Image bg = new Image(MainMenuScreen.sharedAtlas.findRegion("7"));
		bg.setScaleX(scale);
		// Shifting by half the scaled width centres the background on the group's x; the label is
		// centred the same way.
		bg.setX(-bg.getWidth()*scale/2);
		tipGroup.addActor(bg);
		// The group starts fully transparent so the fade-in below can show it.
		tipGroup.setColor(1, 1, 1, 0);
		Label label = createLabel(mess, Color.WHITE, 1);	
		label.setPosition(-label.getWidth()/2, 5);
		// A label taller than the background stretches it vertically to the next whole number
		// above the ratio: label 50, background 30 gives (int)1.67 + 1 = 2.
		if(label.getHeight()>bg.getHeight()){
			bg.setScaleY((int)(label.getHeight()/bg.getHeight())+1);
		}
		tipGroup.addActor(label);
		// The tip fades in for 0.2 s, holds for 2 s, fades out for 0.2 s and then takes itself off
		// its parent.
		tipGroup.addAction(Actions.sequence(Actions.fadeIn(0.2f),Actions.delay(2f), Actions.fadeOut(0.2f),Actions.removeActor()));
		GStage.addToLayer(GLayer.ui, tipGroup);
	}
	
	public static void initImages(){
		// These shared images are what showMessage reuses for each panel; they need
		// MainMenuScreen.sharedAtlas to be loaded first.
		frameImage = new Image(MainMenuScreen.sharedAtlas.findRegion("003-2"));
		bannerImage = new Image(MainMenuScreen.sharedAtlas.findRegion("014"));
		iconImage = new Image(MainMenuScreen.sharedAtlas.findRegion("001"));
	}
	
	static String[] codesA = { "002", "005", "008" };
	static String[] codesB = { "001", "006", "007" };

}
