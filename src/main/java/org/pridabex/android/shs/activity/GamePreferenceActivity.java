package org.pridabex.android.shs.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import org.pridabex.android.shs.R;

/**
 * Preferences screen over R.xml.game_preference. Its keys are the ones GamePreferences reads;
 * MainActivity reloads them when this screen returns.
 */
public class GamePreferenceActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.preferences);
		addPreferencesFromResource(R.xml.game_preference);
	}
}
