/*
 * Shows one quote at a time from a cursor over the quotes database, with previous, next, favorite
 * and share buttons and a seek bar that jumps to a position. onCreateView opens the adapter and
 * loads the rows from getAllQuotes. updateData replaces the cursor with all quotes, the favorites
 * or one speaker's quotes. The cursor's current row is the shared state: each handler moves the
 * cursor first and then calls changeText, which draws whatever row the cursor is on.
 */
package com.syvemex.wota;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class QuoteFragment extends Fragment implements 
		View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	WisdomDBAdapter dbAdapter;
	Cursor cursor;
	TextView quoteView;
	TextView speakerView;
	TextView quoteCountView;
	SeekBar seekbar;

	/**
	 * True while the favorites list is shown, so the favorite button does nothing there.
	 */
	protected boolean isFavorite;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_quote, container, false);
		// The database stays open until the view is destroyed, since every button and seek bar
		// handler reads from this cursor.
		dbAdapter = new WisdomDBAdapter(getActivity());
		dbAdapter.open();
		cursor = dbAdapter.getAllQuotes();

		quoteView = (TextView) view.findViewById(R.id.quoteView);
		final Typeface tf = Typeface.createFromAsset(getActivity()
				.getAssets(), "Playball.ttf");
		quoteView.setTypeface(tf);
		quoteCountView = (TextView) view.findViewById(R.id.quoteCount);
		quoteCountView.setTypeface(tf);
		seekbar = (SeekBar) view.findViewById(R.id.seekBar1);
		speakerView = (TextView) view.findViewById(R.id.speakerView);
		speakerView.setTypeface(tf);

		// query the database for first quote
		if (cursor.moveToFirst()) {
			changeText();
		}
		// The counter starts at 1 even when there are no rows, giving "1/0".
		quoteCountView.setText("1/" + cursor.getCount());
		// The maximum equals the row count because progress holds the 1-based position set in
		// changeText; with 10 quotes the bar runs from 0 to 10.
		seekbar.setMax(cursor.getCount());

		view.findViewById(R.id.favorite).setOnClickListener(this);
		view.findViewById(R.id.next).setOnClickListener(this);
		view.findViewById(R.id.previous).setOnClickListener(this);
		view.findViewById(R.id.share).setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(this);
		// Create an ad.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.loadAd(adRequest);
		return view;	
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cursor.close();
		dbAdapter.close();
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume so the font and size chosen in preferences replace the Playball
		// typeface set in onCreateView.
		Utils.setTextViewStyle(quoteView);
		Utils.setTextViewStyle(speakerView);
	}



	public void updateData(String speaker) {
		isFavorite = false;
		// Only the old cursor is closed; the database stays open for the new query.
		cursor.close();
		// The argument is either one of two fixed labels or a speaker name matched exactly against
		// the speaker column.
		if ("All".equals(speaker)) {
			System.out.println("Getting All Quote....");
			cursor = dbAdapter.getAllQuotes();
		} else if ("Favorites".equals(speaker)) {
			System.out.println("Getting Favorite....");
			isFavorite = true;
			cursor = dbAdapter.getFavorite();
			// An empty favorites list needs this placeholder text because moveToFirst below fails
			// and changeText never runs.
			if (cursor.getCount() == 0) {
				quoteView.setText("No favorites added");
				speakerView.setText("");
				quoteCountView.setText("0/0");
			}
		} else {
			cursor = dbAdapter.getQuote(speaker);
		}

		// query the database for first quote
		if (cursor.moveToFirst()) {
			changeText();
			// The seek bar maximum changes only when the new cursor has at least one row.
			seekbar.setMax(cursor.getCount());
		}

	}

	private void changeText() {
		String quote = cursor.getString(cursor
				.getColumnIndex(WisdomDBAdapter.KEY_QUOTE));
		String speaker = cursor.getString(cursor
				.getColumnIndex(WisdomDBAdapter.KEY_SPEAKER));
		// Check if quote has its own speaker after an '@'
		int index = quote.indexOf("@");
		// The quote is split only when index is greater than 0, so an '@' at the very start stays
		// in the text. For example, "Be brief@Anon" shows "Be brief" with "- Anon".
		if (index > 0) {
			speaker = quote.substring(index + 1);
			quote = quote.substring(0, index);
		}

		quoteView.setText(quote.trim());
		speakerView.setText("- " + speaker);
		quoteCountView.setText((cursor.getPosition() + 1) + "/"
				+ cursor.getCount());
		// Matches the 1-based counter, so the last of 10 rows sets progress 10, the bar's maximum.
		seekbar.setProgress(cursor.getPosition() + 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previous:
			// At the first row the short-circuit skips moveToPrevious, so the same quote is drawn
			// again instead of moving off the start; next works the same way at the last row.
			if (cursor.isFirst() || cursor.moveToPrevious()) {
				changeText();
			}
			break;

		case R.id.next:
			if (cursor.isLast() || cursor.moveToNext()) {
				changeText();
			}
			break;

		case R.id.favorite:
			if (!isFavorite) {
				String quote = cursor.getString(cursor
						.getColumnIndex(WisdomDBAdapter.KEY_QUOTE));
				String speaker = cursor.getString(cursor
						.getColumnIndex(WisdomDBAdapter.KEY_SPEAKER));
				long rowId = dbAdapter.insertFavorite(quote,
						speaker);
				// insertFavorite returns 0 when the same quote and speaker pair is already stored.
				if(rowId == 0){
					Toast.makeText(getActivity(), "Quote is already added as favourite", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), "Quote is added as favourite", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.share:
			if (cursor.getCount() == 0) {
				break;
			}
			String tempquote = cursor.getString(cursor
					.getColumnIndex(WisdomDBAdapter.KEY_QUOTE));
			// Sends the raw quote column to any app that handles ACTION_SEND, so any '@speaker'
			// suffix is included and the speaker column is not.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT,tempquote);
			startActivity(shareIntent);
			break;

		default:
			break;
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// While the user drags, only the counter text changes; the cursor moves in
		// onStopTrackingTouch.
		if (cursor != null) {
			quoteCountView.setText(progress + "/" + cursor.getCount());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		// Progress is the 1-based position, so it is stepped back. With 10 quotes, progress 10
		// moves to position 9; progress 0 shows the first quote.
		if (progress > 0) {
			progress--;
		}
		// On an empty cursor moveToPosition fails and the view is left as it is.
		if (cursor.moveToPosition(progress)) {
			changeText();
		}
	}

}
