/*
 * Stand-in for the high-score service's score controller (the service is not rebuilt): it keeps
 * the scores submitted while the app runs, best first, and reports each submission to its
 * observer.
 */
package com.scoreloop.client.android.core.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestController {

	public static final List<Integer> SCORES = new ArrayList<Integer>();

	private final RequestControllerObserver observer;

	public RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	public void submitScore(int score) {
		SCORES.add(score);
		Collections.sort(SCORES, Collections.reverseOrder());
		observer.requestControllerDidReceiveResponse(this);
	}
}
