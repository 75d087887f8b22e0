/*
 * Runs on the decode thread's Looper. A decode message carries the frame bytes and size, and a
 * quit message stops that Looper. Each frame is tried as captured and, if nothing is found, with
 * its luminance plane rotated 90 degrees. A result with thumbnail, or a failure notice, goes to
 * the activity's handler, which answers a failure by requesting another frame. Nothing is sent if
 * the activity has no handler.
 */
package com.selvivia.android.market.ui.widget.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.CaptureActivity;

import java.util.Hashtable;

/**
 * 在解码线程里解码一帧预览数据，结果发回 CaptureActivity 的 Handler。
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.decode:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case R.id.quit:
			// Ends Looper.loop in DecodeThread.run, so the thread finishes.
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * 解码 YUV 预览帧（前 width * height 字节是亮度）。按相机方向找不到时，再按转 90 度（竖屏）找一次。
	 */
	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
				width, height, false);
		Result rawResult = decode(source);
		if (rawResult == null) {
			// Only the width*height luminance bytes are copied, rotated clockwise: pixel (x, y)
			// goes to row x, column height-1-y of an image height pixels wide. With width 4 and
			// height 3, pixel (0,0) lands at index 2, the end of the first rotated row.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
			rawResult = decode(source);
		}

		Handler handler = activity.getHandler();
		if (handler == null) {
			// 界面已暂停
			return;
		}
		if (rawResult != null) {
			Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			// The thumbnail comes from whichever source decoded, so a match found on the rotated
			// pass shows the rotated image.
			bundle.putParcelable(DecodeThread.BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(handler, R.id.decode_failed).sendToTarget();
		}
	}

	private Result decode(PlanarYUVLuminanceSource source) {
		try {
			// A ReaderException means no code was found and becomes null.
			return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			// reset runs after both success and failure, so the reader starts fresh for the next
			// frame.
			multiFormatReader.reset();
		}
	}
}
