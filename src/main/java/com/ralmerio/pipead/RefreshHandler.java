package com.ralmerio.pipead;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the game loop: each message runs one logic step and a redraw, then queues the next
 * message 800 ms later, until paused.
 */
class RefreshHandler extends Handler {

    private PipeView   pipeView;
    private boolean         isPause    = false;
    private static final long DELAY_MILLIS = 800;

    public RefreshHandler(PipeView pipeView_) {
        pipeView = pipeView_;
        isPause = false;
    }

    @Override
    public void handleMessage(Message msg) {
        pipeView.logic();

        pipeView.invalidate();
        // 干完活后，再次发消息，形成一个循环
        sleep(DELAY_MILLIS);
    }

    /**
     * Schedules the next refresh after the given delay, unless paused.
     * 
     * @param delayMillis delay before the next refresh, in milliseconds
     */
    public void sleep(long delayMillis) {
        if (!isPause) {
            // Clearing any queued refresh first keeps only one loop running when start is called
            // more than once.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    }

    public void start() {
        sleep(DELAY_MILLIS);
    }

    public void pause() {
        isPause = true;
        // Drops the refresh already queued, so no tick runs after a pause.
        removeMessages(0);
    }

    /**
     * Only clears the flag; the loop restarts only after start or sleep is called again.
     */
    public void resume() {
        isPause = false;
    }
}
