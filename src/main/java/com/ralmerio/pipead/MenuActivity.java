/*
 * Launcher screen with three buttons. Start opens the game and options opens the settings; both
 * start their screen on top and leave the menu running. Only exit finishes the menu itself.
 */
package com.ralmerio.pipead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * First screen: start opens the game, options the settings, exit leaves.
 */
public class MenuActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.noNotificationBar(this);
		ActivityUtil.noTitleBar(this);
		this.setContentView(R.layout.menu);
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MenuActivity.this, PlayActivity.class));
			}
		});
		findViewById(R.id.options).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MenuActivity.this, Options.class));
			}
		});
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This finishes only the menu; any screen it opened earlier is a separate
				// activity.
				finish();
			}
		});
	}
}
