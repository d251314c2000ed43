/*
 * Inflates the preference screen from R.xml.preferences. Changes go to the default shared
 * preferences, which the tests write directly before resuming MainActivity.
 */
package com.syvemex.wota;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Sets the font and font size that Utils.setTextViewStyle reads.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

}
