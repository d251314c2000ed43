/*
 * Drives MainActivity under Robolectric and checks what QuoteFragment shows: the quote, the
 * speaker, the "n/total" counter and the seek bar, plus favorite toasts, the share intent, the
 * spinner filters and the font settings. setup() in the field initializer creates, starts and
 * resumes a fresh activity for each test. Small helpers then read and click views by ID. The
 * expected texts depend on the six seeded quotes in their stored order. The font tests pause the
 * activity, write the default shared preferences and resume it, so that resuming applies the new
 * style.
 */
package com.syvemex.wota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit creates a new instance for every test method, so each test starts from its own
	 * activity on the first quote.
	 */
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity = controller.get();

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * performClick runs the click listener synchronously, so the views already show the result
	 * when the loop ends.
	 */
	void click(int id, int times) {
		for (int i = 0; i < times; i++) {
			activity.findViewById(id).performClick();
		}
	}

	/**
	 * A name that matches no entry leaves the selection unchanged. The spinner delivers
	 * onItemSelected through the main looper, so the looper must idle before the fragment sees the
	 * choice.
	 */
	void choose(String entry) {
		Spinner spinner = (Spinner) activity.findViewById(R.id.speakers);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (entry.equals(spinner.getItemAtPosition(i).toString())) {
				spinner.setSelection(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	SeekBar seekBar() {
		return (SeekBar) activity.findViewById(R.id.seekBar1);
	}

	/**
	 * Six quotes give "1/6" and a maximum of 6, so the bar's maximum equals the count. The ad
	 * view's background shows that loadAd ran.
	 */
	@Test
	public void opensOnTheFirstQuote() {
		assertEquals("Imagination is more important than knowledge.", text(R.id.quoteView));
		assertEquals("- Albert Einstein", text(R.id.speakerView));
		assertEquals("1/6", text(R.id.quoteCount));
		assertEquals(6, seekBar().getMax());
		assertNotNull(activity.findViewById(R.id.adView).getBackground());
	}

	/**
	 * Previous on the first quote stays at 1/6. One next reaches quote 2, and five more would
	 * reach 7, but the view stops at the sixth and last quote.
	 */
	@Test
	public void previousAndNextStopAtTheEnds() {
		click(R.id.previous, 1);
		assertEquals("1/6", text(R.id.quoteCount));
		click(R.id.next, 1);
		assertEquals("It does not matter how slowly you go as long as you do not stop.", text(R.id.quoteView));
		click(R.id.next, 5);
		assertEquals("The secret of getting ahead is getting started.", text(R.id.quoteView));
		assertEquals("6/6", text(R.id.quoteCount));
	}

	/**
	 * Dragging only updates the counter, and the quote changes on release. Progress 3 gives "3/6"
	 * and the third quote. Progress 0 gives "1/6", so zero maps to the first quote.
	 */
	@Test
	public void seekBarReleaseShowsTheCountedQuote() {
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar()).getOnSeekBarChangeListener();
		seekBar().setProgress(3);
		assertEquals("3/6", text(R.id.quoteCount));
		listener.onStopTrackingTouch(seekBar());
		assertEquals("Kindness is the language which the deaf can hear and the blind can see.", text(R.id.quoteView));
		assertEquals("3/6", text(R.id.quoteCount));
		seekBar().setProgress(0);
		listener.onStopTrackingTouch(seekBar());
		assertEquals("1/6", text(R.id.quoteCount));
	}

	@Test
	public void favouriteIsAddedOnce() {
		click(R.id.favorite, 1);
		assertEquals("Quote is added as favourite", ShadowToast.getTextOfLatestToast());
		click(R.id.favorite, 1);
		assertEquals("Quote is already added as favourite", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheQuote() {
		click(R.id.share, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("Imagination is more important than knowledge.", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void speakerAfterAtIsShown() {
		click(R.id.next, 4);
		assertEquals("Real knowledge is to know the extent of one's ignorance.", text(R.id.quoteView));
		assertEquals("- Kong Qiu", text(R.id.speakerView));
	}

	/**
	 * With no favorites, the view shows a placeholder, an empty speaker and "0/0". Favorite and
	 * share then do nothing: no toast appears and no intent starts.
	 */
	@Test
	public void emptyFavoritesShowPlaceholder() {
		choose("Favorites");
		assertEquals("No favorites added", text(R.id.quoteView));
		assertEquals("", text(R.id.speakerView));
		assertEquals("0/0", text(R.id.quoteCount));
		click(R.id.favorite, 1);
		assertNull(ShadowToast.getLatestToast());
		click(R.id.share, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * This favorites the fifth and sixth quotes. The reset clears their toasts, so the later null
	 * check sees only the click made inside Favorites. That view opens on the fifth quote (Kong
	 * Qiu), and its maximum of 2 matches the two favorites.
	 */
	@Test
	public void favoritesShowAddedQuotes() {
		click(R.id.next, 4);
		click(R.id.favorite, 1);
		click(R.id.next, 1);
		click(R.id.favorite, 1);
		ShadowToast.reset();
		choose("Favorites");
		assertEquals("1/2", text(R.id.quoteCount));
		assertEquals(2, seekBar().getMax());
		assertEquals("- Kong Qiu", text(R.id.speakerView));
		click(R.id.favorite, 1);
		assertNull(ShadowToast.getLatestToast());
	}

	/**
	 * Steve Jobs has two of the six quotes, so the filtered counter reads "1/2".
	 */
	@Test
	public void speakerShowsOnlyTheirQuotes() {
		choose("Steve Jobs");
		assertEquals("- Steve Jobs", text(R.id.speakerView));
		assertEquals("1/2", text(R.id.quoteCount));
	}

	/**
	 * Returning to All restarts at the first quote and the full count.
	 */
	@Test
	public void allShowsAllQuotesAgain() {
		choose("Mark Twain");
		choose("All");
		assertEquals("Imagination is more important than knowledge.", text(R.id.quoteView));
		assertEquals("1/6", text(R.id.quoteCount));
	}

	/**
	 * RoboMenu lets the menu callbacks be called directly. The started intent then builds
	 * SettingsActivity, which must expose both preference keys.
	 */
	@Test
	public void settingsOpenFromTheMenu() {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.getItem(0));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		assertNotNull(settings.findPreference("prefFont"));
		assertNotNull(settings.findPreference("prefFontSize"));
	}

	/**
	 * Passing null to putString removes the key, which is how the tests model a missing size.
	 */
	void resumeWith(String font, String size) {
		controller.pause();
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("prefFont", font).putString("prefFontSize", size).commit();
		controller.resume();
	}

	/**
	 * Font "2" must give monospace, and size "30" must reach the speaker view as well as the quote
	 * view.
	 */
	@Test
	public void fontSettingsApplyOnReturn() {
		resumeWith("2", "30");
		TextView quote = (TextView) activity.findViewById(R.id.quoteView);
		assertEquals(Typeface.MONOSPACE, quote.getTypeface());
		assertEquals(30f, ((TextView) activity.findViewById(R.id.speakerView)).getTextSize(), 0);
	}

	/**
	 * A missing size falls back to 24 and an unparsable one to 16, so the two cases have different
	 * defaults.
	 */
	@Test
	public void badOrMissingFontSize() {
		resumeWith("3", null);
		assertEquals(24f, ((TextView) activity.findViewById(R.id.quoteView)).getTextSize(), 0);
		resumeWith("3", "big");
		assertEquals(16f, ((TextView) activity.findViewById(R.id.quoteView)).getTextSize(), 0);
	}
}
