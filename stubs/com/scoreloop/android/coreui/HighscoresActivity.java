/*
 * Stand-in for the high-score service's list screen (the service is not rebuilt): lists the
 * scores submitted while the app runs, best first.
 */
package com.scoreloop.android.coreui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.scoreloop.client.android.core.controller.RequestController;

public class HighscoresActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_1,
				RequestController.SCORES));
		setContentView(list);
	}
}
