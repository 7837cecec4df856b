/*
 * Stand-in for the ad library (not served by any registry; ads are not rebuilt): show adds a
 * plain banner with the word "Ad" to the layout it is given.
 */
package com.wooboo.adlib_android;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImpressionAdView {

	public static void show(Activity activity, LinearLayout layout, int gravity, int offset,
			int backgroundColor, boolean testMode, int refreshSeconds) {
		TextView banner = new TextView(activity);
		banner.setText("Ad");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(backgroundColor);
		// Lies over the bottom right corner of the view before it, so that it shows even where
		// that view fills the layout, as the game view does.
		banner.measure(0, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = -banner.getMeasuredHeight();
		params.gravity = Gravity.RIGHT;
		layout.addView(banner, params);
	}
}
