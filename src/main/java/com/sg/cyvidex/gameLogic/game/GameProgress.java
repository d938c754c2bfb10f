/*
 * Keeps the player's run and career state in static fields: stage, lives, bombs, coins, score
 * totals, weapon level, upgrade-derived limits and unlock flags. loadLevel turns the six upgrade
 * levels into limits and bonuses, the add and increment methods grant achievements once totals
 * cross fixed marks, and readState and writeState move the persistent part to and from a save
 * stream. Several setters reach into BattleManager and HudPanel, so calling them also updates the
 * player's shield or the on-screen tip group.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.gameLogic.flyer.plane.BossPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.MagicPlaneScreen;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public final class GameProgress {
	private static BossPlane plane;
	private static int weaponLevel;
	private static byte version = 0;
	public static int threshold = 0;
	private static int stage = 1;
	private static int lives = 2;
	private static int activeSlot;
	private static int killCount;
	private static int bombs = 0;
	private static int coins;
	private static int totalScore;
	private static int totalCoins;
	private static int continues = 0;
	private static int partialCoins;
	// record slot, unlock
	private static byte slots[] = new byte[4];
	/**
	 * Per-index counters saved with the game; setCounter unlocks achievements based on their
	 * smallest value.
	 */
	private static byte counters[] = new byte[12];

	private static int difficulty = 1;
	// pause
	private static boolean paused;

	private static int bonusRate = 0;
	private static int maxBombs = 5;
	private static int transformTime = 3;
	private static int maxEnergy = 100;
	private static int hpBonus = 0;
	private static int attackBonus = 0;
	private static int maxWeaponLevel;
	/**
	 * Unlock flags, saved by writeState as twenty booleans in index order.
	 */
	private static boolean unlocked[] = new boolean[20];
	private static int shotPower;

	/**
	 * Upgrade indices 0 to 5 are read in a fixed order; index 1 feeds both shotPower and
	 * attackBonus and index 2 feeds both maxWeaponLevel and hpBonus. For example level 2 on index
	 * 5 gives maxEnergy 140.
	 */
	public static void loadLevel() {
		int index = 0;
		int level = Upgrade.getUpgrade(index++).getLevel();
		bonusRate = calcBonusRate(level);

		level = Upgrade.getUpgrade(index++).getLevel();
		shotPower = calcShotPower(level);
		attackBonus = calcAttackBonus(level);

		level = Upgrade.getUpgrade(index++).getLevel();
		maxWeaponLevel = calcMaxWeapon(level);
		hpBonus = calcHpBonus(level);

		level = Upgrade.getUpgrade(index++).getLevel();
		transformTime = level + 3;

		level = Upgrade.getUpgrade(index++).getLevel();
		maxBombs = level + 5;
		
		level = Upgrade.getUpgrade(index++).getLevel();
		maxEnergy = 100 + level * 20;
	}

	/**
	 * After storing the value, the lowest of all twelve counters decides how many achievements
	 * from 27 upward unlock: with a minimum of 2, achievements 27 and 28 are unlocked; any counter
	 * at 0 or below unlocks none.
	 */
	public static void setCounter(int index, int value) {
		counters[index] = (byte) value;

		byte min = counters[0];
		for (byte b : counters) {
			min = (byte) Math.min(b, min);
		}
		for (int i = 0; i < min; i++) {
			Achievement.unlockAt(27 + i);
		}
	}

	public static void setUnlocked(int index, boolean value) {
		unlocked[index] = value;
	}

	public static void setPlane(BossPlane p) {
		plane = p;
	}

	/**
	 * Reads fields in exactly the order writeState writes them, so any change to one must be made
	 * to the other or later fields will come from the wrong bytes. Fields not in the stream, such
	 * as difficulty and weaponLevel, keep their current values.
	 */
	public static void readState(DataInputStream is) throws IOException {
		version = is.readByte();
		paused = is.readBoolean();
		MainMenuScreen.startYear = is.readInt();
		MainMenuScreen.startMonth = is.readInt();
		MainMenuScreen.startDay = is.readInt();
		MainMenuScreen.dayCount = is.readByte();
		MagicPlaneScreen.firstEnter = is.readBoolean();
		MainMenuScreen.active = is.readBoolean();
		stage = is.readByte();
		lives = is.readByte();
		activeSlot = is.readByte();
		killCount = is.readInt();
		bombs = is.readShort();
		coins = is.readInt();
		totalCoins = is.readInt();
		totalScore = is.readInt();
		continues = is.readShort();
		threshold = is.readInt();
		is.readFully(counters);
		is.readFully(slots);
		for (int i = 0; i < MagicPlaneScreen.lockedPlanes.length; i++) {
			MagicPlaneScreen.lockedPlanes[i] = is.readBoolean();
		}
		for (int i = 0; i < unlocked.length; i++) {
			unlocked[i] = is.readBoolean();
		}
	}

	public static void writeState(DataOutputStream os) throws IOException {
		os.writeByte(version);
		os.writeBoolean(paused);
		// The saved date is today's, with Calendar's zero-based month shifted up by one; readState
		// loads it back into the start date fields.
		os.writeInt(MainMenuScreen.today.get(Calendar.YEAR));
		os.writeInt(MainMenuScreen.today.get(Calendar.MONTH) + 1);
		os.writeInt(MainMenuScreen.today.get(Calendar.DAY_OF_MONTH));
		os.writeByte(MainMenuScreen.dayCount);
		os.writeBoolean(MagicPlaneScreen.firstEnter);
		os.writeBoolean(MainMenuScreen.active);
		os.writeByte(stage);
		os.writeByte(lives);
		os.writeByte(activeSlot);
		os.writeInt(killCount);
		os.writeShort(bombs);
		os.writeInt(coins);
		os.writeInt(totalCoins);
		os.writeInt(totalScore);
		os.writeShort(continues);
		os.writeInt(threshold);
		os.write(counters);
		os.write(slots);
		for (int i = 0; i < MagicPlaneScreen.lockedPlanes.length; i++) {
			os.writeBoolean(MagicPlaneScreen.lockedPlanes[i]);
		}
		for (int i = 0; i < unlocked.length; i++) {
			os.writeBoolean(unlocked[i]);
		}
	}

	public static void setPaused(boolean value) {
		paused = value;
	}

	public static boolean isPaused() {
		return paused;
	}

	/**
	 * A score of 0 never counts, even when threshold is 0.
	 */
	public static boolean isAboveThreshold(int score) {
		return score != 0 && score >= threshold;
	}

	public static int getStage() {
		return stage;
	}

	public static void setDifficulty(int level) {
		difficulty = level;
	}

	public static void resetStage() {
		stage = 1;
	}

	public static boolean isUnlocked(int index) {
		return unlocked[index];
	}

	public static int getDifficulty() {
		return difficulty;
	}

	public static void addTotalScore(int score) {
		totalScore += score;
		if (totalScore >= 100000) {
			Achievement.unlockAt(16);
		}
		if (totalScore >= 200000) {
			Achievement.unlockAt(17);
		}
		if (totalScore >= 500000) {
			Achievement.unlockAt(18);
		}
	}

	public static void advanceStage() {
		stage++;
	}

	public static void deductCoins(int value) {
		coins -= value;
	}

	/**
	 * Returns a percentage: hpBonus 50 gives 150; getAttackBonus works the same way.
	 */
	public static int getHpBonus() {
		return (hpBonus + 100) * 100 / 100;
	}

	public static void addCoins(int amount) {
		coins += amount;

		totalCoins += amount;
		if (totalCoins >= 10000) {
			Achievement.unlockAt(13);
		}
		if (totalCoins >= 50000) {
			Achievement.unlockAt(14);
		}
		if (totalCoins >= 100000) {
			Achievement.unlockAt(15);
		}
	}

	public static int getAttackBonus() {
		return (attackBonus + 100) * 100 / 100;
	}

	/**
	 * bonusRate is a percent; whole coins are added at once and the hundredths are carried. With
	 * bonusRate 40 and amount 7, value is 280, so 9 coins are added and 80 is carried; once the
	 * carry reaches 100 one more coin is added.
	 */
	public static void addBonusCoins(int amount) {
		int value = bonusRate * amount;
		addCoins(amount + value / 100);
		partialCoins += value % 100;
		if (partialCoins >= 100) {
			addCoins(1);
			partialCoins -= 100;
		}
	}

	public static int getTotalScore() {
		return totalScore;
	}

	public static void setLives(int value) {
		lives = value;
	}

	public static int getCoins() {
		return coins;
	}

	/**
	 * Calls into the current player plane, as incrementBombs also does, so both must only run
	 * while BattleManager has one.
	 */
	public static void setBombs(int value) {
		bombs = value;
		BattleManager.getUserPlane().updateShield();
	}

	/**
	 * Clamps level to 0..5, then rounds up to an even value: 0 gives 0, 1 and 2 give 2, 3 and 4
	 * give 4, 5 gives 6.
	 */
	public static int calcShotPower(int level) {
		return (Math.max(0, Math.min(5, level)) + 1) / 2 * 2;
	}

	public static int getLives() {
		return lives;
	}

	public static void setContinues(int value) {
		continues = value;
		if (HudPanel.tipGroup != null && continues > 0) {
			HudPanel.tipGroup.setVisible(false);
		}
	}

	/**
	 * Same clamp, then half rounded up: levels 0 to 5 give 0, 1, 1, 2, 2, 3.
	 */
	public static int calcMaxWeapon(int level) {
		return (Math.max(0, Math.min(5, level)) + 1) / 2;
	}

	public static int incrementLives() {
		lives++;
		return lives;
	}

	public static void setActiveSlot(int slot) {
		activeSlot = slot;
	}

	/**
	 * Clamped level halved down, times 50: levels 0 to 5 give 0, 0, 50, 50, 100, 100.
	 */
	public static int calcHpBonus(int level) {
		return Math.max(0, Math.min(5, level)) / 2 * 50;
	}

	public static int decrementLives() {
		lives--;
		return lives;
	}

	/**
	 * The stored level is first capped at 4; UserData.apply runs only when the new level differs
	 * from that capped value.
	 */
	public static void setWeaponLevel(int level) {
		weaponLevel = Math.min(weaponLevel, 4);
		if (weaponLevel != level) {
			weaponLevel = level;
			UserData.apply();
		}
	}

	/**
	 * Clamped level times 20, so the coin bonus runs from 0 to 100 percent.
	 */
	public static int calcBonusRate(int level) {
		return Math.max(0, Math.min(5, level)) * 20;
	}

	public static int getBombs() {
		return bombs;
	}

	public static int incrementBombs() {
		bombs++;
		BattleManager.getUserPlane().updateShield();
		return bombs;
	}

	public static int getContinues() {
		return continues;
	}

	public static int calcAttackBonus(int level) {
		return Math.max(0, Math.min(5, level)) / 2 * 50;
	}

	public static int decrementBombs() {
		bombs--;
		return bombs;
	}

	public static byte getCounter(int index) {
		return counters[index];
	}

	/**
	 * Unlike setContinues, this hides the tip group whatever the new count.
	 */
	public static int incrementContinues() {
		if (HudPanel.tipGroup != null) {
			HudPanel.tipGroup.setVisible(false);
		}
		continues++;
		return continues;
	}

	public static int getActiveSlot() {
		return activeSlot;
	}

	public static int getWeaponLevel() {
		return weaponLevel;
	}

	/**
	 * The active slot's count stops at Byte.MAX_VALUE so it cannot wrap negative; achievement 9
	 * unlocks only when every one of the four slots has reached 3.
	 */
	public static void recordSlot() {
		if (slots[activeSlot] < Byte.MAX_VALUE) {
			slots[activeSlot]++;
		}

		for (int i = 0; i < slots.length; i++) {
			if (slots[i] < 3) {
				break;
			}

			if (i == slots.length - 1) {
				Achievement.unlockAt(9);
			}
		}
	}

	public static int getTotalCoins() {
		return totalCoins;
	}

	public static void restoreWeaponLevel() {
		weaponLevel = maxWeaponLevel;
		UserData.apply();
	}

	public static int getKillCount() {
		return killCount;
	}

	public static void incrementKillCount() {
		killCount++;

		if (killCount >= 500) {
			Achievement.unlockAt(10);
		}
		if (killCount >= 1000) {
			Achievement.unlockAt(11);
		}
		if (killCount >= 2000) {
			Achievement.unlockAt(12);
		}
	}

	/**
	 * Never raises the level past 4, and returns the level after the attempt.
	 */
	public static int upgradeWeapon() {
		if (weaponLevel < 4) {
			weaponLevel++;
			UserData.apply();
		}
		return weaponLevel;
	}

	public static int getTransformTime() {
		return transformTime;
	}

	public static void resetShotPower() {
		shotPower = 6;
	}

	public static int getShotPower() {
		return shotPower;
	}

	public static BossPlane getPlane() {
		return plane;
	}

	/**
	 * Returns 0 when no player plane exists.
	 */
	public static float getPlaneValue() {
		PlayerPlane playerPlane = BattleManager.getUserPlane();
		return playerPlane == null ? 0 : playerPlane.getTransformTimer();
	}
}
