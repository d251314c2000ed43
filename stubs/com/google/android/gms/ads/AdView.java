// Stand-in for Google Mobile Ads' AdView, which no registry here serves: a loaded ad shows as a plain grey banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/**
	 * Reads none of the ad attributes, such as ad size and unit ID, that the library's AdView
	 * takes from attrs.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
		setMinimumHeight(50);
	}
}
