/*
 * Hosts one QuoteFragment in R.id.container and passes each spinner choice to it as plain text
 * through updateData. The options menu holds a single item, and choosing any item opens
 * SettingsActivity.
 */
package com.syvemex.wota;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Shows the quote fragment below a spinner that chooses All, Favorites or one speaker.
 */
public class MainActivity extends FragmentActivity implements
		AdapterView.OnItemSelectedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new QuoteFragment()).commit();
		}
		((Spinner) findViewById(R.id.speakers)).setOnItemSelectedListener(this);
	}

	/**
	 * The text of the chosen entry, such as "Favorites" or a speaker's name, is what the fragment
	 * filters by. The cast assumes the container still holds the QuoteFragment added in onCreate.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		((QuoteFragment) getSupportFragmentManager().findFragmentById(
				R.id.container)).updateData(parent.getItemAtPosition(position)
				.toString());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.settings);
		return true;
	}

	/**
	 * The item is not checked, because onCreateOptionsMenu adds only the settings entry.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}

}
