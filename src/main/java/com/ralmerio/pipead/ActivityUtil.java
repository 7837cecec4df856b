/*
 * Hides the status bar and the title bar of a given screen. The screens call both before
 * setContentView.
 */
package com.ralmerio.pipead;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window settings that the screens apply before setContentView.
 */
public class ActivityUtil {

	public static void noNotificationBar(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void noTitleBar(Activity activity) {
		// This must run before setContentView, or Android throws.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
