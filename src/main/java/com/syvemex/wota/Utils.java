/*
 * Reads the font and text size preferences from default shared preferences, applies them to one
 * text view and makes the view scrollable.
 */
package com.syvemex.wota;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

public class Utils {
	
	/**
	 * These numbers are stored as strings under prefFont. The first two load font files from
	 * assets; the others map to built-in typefaces.
	 */
	public static final int FONT_PB = 0;
	public static final int FONT_AD = 1;
	public static final int FONT_MONO = 2;
	public static final int FONT_SANSERIF = 3;
	public static final int FONT_SERIF = 4;
	public static final int FONT_ROBOTO = 5;
	
	
	public static void setTextViewStyle(TextView textView) {
		Context ctx = textView.getContext();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(textView.getContext());
		// A missing prefFont yields "3", which selects FONT_SANSERIF.
		int font = Integer.parseInt(pref.getString("prefFont", "3"));
		int fontSize = 16;
		try{
			// A missing size yields "0", which keeps the view's own size. A value that fails to
			// parse keeps 16, so 16sp is applied.
			fontSize = Integer.parseInt(pref.getString("prefFontSize", "0"));
		}catch(Exception e){
			
		}
		// A font number outside 0 to 5 matches no case and keeps sans serif.
		Typeface typeface = Typeface.SANS_SERIF;
		switch (font) {
			case FONT_PB :
				typeface = Typeface.createFromAsset(ctx.getAssets(), "Playball.ttf");
				break;
			case FONT_AD :
				typeface = Typeface.createFromAsset(ctx.getAssets(), "ArchitectsDaughter.ttf");
				break;
			case FONT_MONO :
				typeface = Typeface.MONOSPACE;
				break;
			case FONT_SANSERIF :
				typeface = Typeface.SANS_SERIF;
				break;	
			case FONT_SERIF :
				typeface = Typeface.SERIF;
				break;
			case FONT_ROBOTO :
				typeface = Typeface.DEFAULT;
				break;	
		}
		
		
		if(fontSize>0){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		}
		textView.setTypeface(typeface);
		textView.setMovementMethod(new ScrollingMovementMethod());  
	}

}
