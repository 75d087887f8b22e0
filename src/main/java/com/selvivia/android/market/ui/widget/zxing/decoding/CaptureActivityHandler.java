/*
 * Main-thread loop that keeps the scanner decoding. In PREVIEW it asks CameraManager for one frame
 * addressed to the decode thread. A decode_failed reply at once requests the next frame, while
 * decode_succeeded ends the loop by moving to SUCCESS and hands the result and thumbnail to the
 * activity. Autofocus messages re-arm focusing only in PREVIEW. restart_preview resumes from
 * SUCCESS, and quitSynchronously moves to DONE and shuts the decode thread down. The constructor
 * starts the preview, so CameraManager must already have an open camera.
 */
package com.selvivia.android.market.ui.widget.zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.CaptureActivity;
import com.selvivia.android.market.ui.widget.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * 扫码界面的主线程 Handler：驱动“取一帧 - 解码 - 失败再取”的循环，并把结果交给 CaptureActivity。
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		// Starting in SUCCESS is what lets restartPreviewAndDecode pass its state check and issue
		// the first frame and focus requests.
		state = State.SUCCESS;
		// 开始预览并开始解码
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.auto_focus:
			// 对焦结束后，预览中就再次对焦
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
			break;
		case R.id.restart_preview:
			restartPreviewAndDecode();
			break;
		case R.id.decode_succeeded:
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			// The thumbnail is optional; a message with no data gives a null bitmap.
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case R.id.decode_failed:
			// 没解出来，马上再取一帧
			state = State.PREVIEW;
			// getHandler blocks until the decode thread has created its handler.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			break;
		case R.id.return_scan_result:
			activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
			activity.finish();
			break;
		case R.id.launch_product_query:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) message.obj));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			activity.startActivity(intent);
			break;
		}
	}

	/**
	 * 停止预览并结束解码线程（最多等半秒）
	 */
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			// The wait is bounded: if the thread has not ended within 500ms, this returns anyway.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续
		}
		// 不再处理已排队的结果
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		// Only from SUCCESS, so a restart during an active PREVIEW loop does not start a second
		// frame and focus chain.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
