/*
 * Stand-in for the high-score service's observer type (not served by any registry): told how a
 * request ended.
 */
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {

	void requestControllerDidFail(RequestController requestController, Exception exception);

	void requestControllerDidReceiveResponse(RequestController requestController);
}
