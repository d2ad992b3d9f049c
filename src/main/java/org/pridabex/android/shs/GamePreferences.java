/*
 * Wraps the app's default SharedPreferences, reading the sound, music, damage display, volume and
 * player-name settings with fixed defaults, and writing back the agreement flag and the player's
 * name.
 */
package org.pridabex.android.shs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GamePreferences {
	private SharedPreferences sharedPreferences;
	public GamePreferences(Context context) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	public boolean hasSoundEffect() {
		return sharedPreferences.getBoolean("cb_sound_effect", true);
	}
	public boolean hasBGM() {
		return sharedPreferences.getBoolean("cb_bgm", true);
	}
	public boolean hasDamageTaken() {
		return sharedPreferences.getBoolean("cb_damage_taken", false);
	}
	public boolean hasAgreementShown() {
		return sharedPreferences.getBoolean("cb_agreement_shown", false);
	}
	public void setAgreementShown(boolean status) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("cb_agreement_shown", status);
		// commit writes synchronously, so the flag is stored before this method returns.
		editor.commit();
	}
	public float getVolume(float maxVolume) {
		// Stored as a percentage, 50 by default; with maxVolume .8 the default gives 0.4.
		int vol = sharedPreferences.getInt("i_volume", 50);
		return maxVolume * vol / 100f;
	}
	public String getPlayersName() {
		// Empty string when no name has been saved yet.
		return sharedPreferences.getString("te_name", "");
	}
	public void setPlayersName(String name) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("te_name", name);
		editor.commit();
	}
}
