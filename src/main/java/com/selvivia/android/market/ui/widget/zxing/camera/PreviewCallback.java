/*
 * Receives one preview frame and forwards it to the handler set for that request, as a message
 * with arg1 width, arg2 height and the raw bytes as obj. Clearing the handler afterwards drops any
 * later frames until setHandler is called again.
 */
package com.selvivia.android.market.ui.widget.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 一次性预览回调：把一帧数据交给请求它的 handler。
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private int width;
	private int height;
	private Handler previewHandler;
	private int previewMessage;

	void setPreviewSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (previewHandler != null && data != null) {
			previewHandler.obtainMessage(previewMessage, width, height, data).sendToTarget();
			previewHandler = null;
		}
	}
}
