/*
 * Game-wide constants: physics and drawing values, colors, a grayscale color matrix, one shared AI
 * instance, the Bluetooth channel UUID, and the keys used for intent extras and stored data.
 */
package org.pridabex.android.shs;

import android.graphics.Color;

import java.util.UUID;

import org.pridabex.android.shs.impl.ai.DumbAI;

public class Constant {
	public static final boolean DEBUG_MODE = false;
	public static final float GRAVITY = 1f;
	public static final float MINOR_LYING_HEIGHT_FACTOR = .28f;
	public static final float SIMPLE_HP_GAUGE_HEIGHT = 5f;
	public static final int BASIC_ATTACK_MANA_COST = 10;
	public static final int SAMURIA_STARTING_POINT = 80;
	public static final int SCENCE_DISTANCE = 8000;
	public static final int SCENCE_RANGE = 1000;
	public static final int DARK_RED_COLOR = Color.rgb(153, 8, 6);
	public static final int SCORE_GRAY_COLOR = Color.rgb(64, 64, 64);
	/**
	 * Evaluated when this class is first initialized, so Global.dim must already be assigned by
	 * then; the pair is 20 and 8 units, each scaled through Global.dim.toy.
	 */
	public static final float[] DASHED_LINE_INTERVALS = new float[]{Global.dim.toy(20), Global.dim.toy(8)};
	// R*0.299 + G*0.587 + B*0.114
	public static final float[] GRAY_COLOR_MATRIX = new float[]{
		0.299f, 0.587f, 0.114f, 0.0f, 0.0f, 
		0.299f, 0.587f, 0.114f, 0.0f, 0.0f,
		0.299f, 0.587f, 0.114f, 0.0f, 0.0f,
		0.0f, 0.0f, 0.0f, 1.0f, 0.0f
	};
	/**
	 * One instance shared by every reader of this constant, so any state it keeps is shared as
	 * well.
	 */
	public static final DumbAI DUMB_AI = new DumbAI();
	/**
	 * The well-known Serial Port Profile UUID.
	 */
	public static final UUID BLUETOOTH_CHANNEL_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	public static final int ACTION_DUSH_DISTANCE = 30;
	public static final String INTENT_EXTRA_NAME_STAGE_ID = "org.pridabex.android.shs.names.stageid";
	public static final String INTENT_EXTRA_NAME_IS_SURVIVAL = "org.pridabex.android.shs.names.issurvival";
	public static final String SURVIVAL_STAT_FILE_NAME = "survival-stat";
	public static final String NAME_KEY = "org.pridabex.android.shs.name";
}
