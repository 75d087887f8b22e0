/*
 * Completion listener for a MediaPlayer that rewinds to position 0, so the next call to start
 * plays the sound from the beginning.
 */
package com.selvivia.android.market.ui;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	BeepCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		// Rewinds to the start on completion; playback is not restarted here.
		mp.seekTo(0);
	}
}
