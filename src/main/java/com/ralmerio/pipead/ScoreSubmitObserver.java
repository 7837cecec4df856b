/*
 * Receives the success and failure callbacks of a Scoreloop request controller, such as a score
 * submission, and takes no action on either outcome.
 */
package com.ralmerio.pipead;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

public class ScoreSubmitObserver implements RequestControllerObserver {

	@Override
	public void requestControllerDidFail(RequestController requestController, Exception exception) {
		//Score Submit failed
		
	}

	@Override
	public void requestControllerDidReceiveResponse(
			RequestController requestController) {
	}

}
