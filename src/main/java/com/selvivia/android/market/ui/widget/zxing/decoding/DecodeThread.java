/*
 * Background thread with its own Looper, on which a DecodeHandler decodes frames. The constructor
 * turns the requested formats and character set into decoding hints. run creates the handler and
 * only then releases a latch, so getHandler, called from other threads, waits for the handler
 * instead of returning null.
 */
package com.selvivia.android.market.ui.widget.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.selvivia.android.market.ui.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：带自己的 Looper，在 DecodeHandler 中解码预览帧。
 */
final class DecodeThread extends Thread {

	/**
	 * Bundle key for the thumbnail, shared by DecodeHandler, which writes it, and
	 * CaptureActivityHandler, which reads it.
	 */
	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	/**
	 * decodeFormats 为空时识别所有格式
	 */
	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		hints = new Hashtable<DecodeHintType, Object>(2);
		// Adding no POSSIBLE_FORMATS hint leaves the format choice to the reader; the same goes
		// for a null characterSet.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
	}

	Handler getHandler() {
		try {
			// If interrupted while waiting, it returns the field as it stands, which may still be
			// null.
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// 继续
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
