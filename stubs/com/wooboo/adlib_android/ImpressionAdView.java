/*
 * Stand-in for the ad library (not served by any registry; ads are not rebuilt): show adds a
 * plain banner with the word "Ad" to the layout it is given.
 */
package com.wooboo.adlib_android;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImpressionAdView {

	public static void show(Activity activity, LinearLayout layout, int gravity, int offset,
			int backgroundColor, boolean testMode, int refreshSeconds) {
		TextView banner = new TextView(activity);
		banner.setText("Ad");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(backgroundColor);
		layout.addView(banner);
	}
}
