/*
 * Turns a local or cached image into a small JPEG, Base64-encodes it and posts it, blocking the
 * caller until the reply arrives. upload resolves the path and picks a byte limit and a JPEG
 * quality floor from Quality. It then runs decodeSampledBitmap and compressBitmap through
 * compressImage. The encoded data and the parsed reply pass between upload and UploadTask through
 * the package-private fields base64Data and uploadResult. Progress goes out as onProgress calls
 * with first argument 5 and second argument 0, 2, 3, 4 and 5 as steps finish; 3 is skipped when
 * the first JPEG is already small enough.
 */
package com.selvivia.android.market.model.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api2.BaseApiClient;
import com.selvivia.android.market.model.entity.ImageUploadEntity;
import com.selvivia.android.market.ui.widget.ProgressTracker;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUploader extends BaseApiClient {
	/**
	 * Selects the byte limit and quality floor used by upload: LOW 80 and 10, MIDDLE 256 and 30,
	 * HIGH 512 and 50 through the default branch.
	 */
	public static enum Quality {
		LOW, MIDDLE, HIGH
	}

	/**
	 * Written by UploadTask on its own thread and read by upload once the wait returns; null when
	 * the reply did not parse into a wrapper.
	 */
	ImageUploadEntity uploadResult;
	/**
	 * Set by upload before UploadTask starts, and read by UploadTask as the request body.
	 */
	String base64Data;

	public ImageUploader(Context context) {
		super(context);
	}

	/**
	 * Holds the calling thread for the whole network round trip and returns the parsed result, or
	 * null.
	 */
	public ImageUploadEntity upload(Activity activity,
			ProgressTracker progressTracker, String path, Quality quality) {
		if (progressTracker != null) {
			progressTracker.onProgress(5, 0);
		}

		// Captured so the upload thread can notify this exact thread's monitor, which is the one
		// upload waits on below.
		final Thread currentThread = Thread.currentThread();

		// An http or https address is replaced by the file the image loader cached for it, so the
		// image must already be in the disc cache.
		if (path.indexOf("http://") >= 0 || path.indexOf("https://") >= 0) {
			File file = ImageLoader.getInstance().getDiscCache().get(path);
			path = file.getAbsolutePath();
		}

		// size is compared with the JPEG's byte count, and compressQuality is the lowest JPEG
		// quality compressBitmap may go down to.
		long size = 0;
		int compressQuality = 0;
		switch (quality) {
		case LOW:
			size = 80;
			compressQuality = 10;
			break;
		case MIDDLE:
			size = 256;
			compressQuality = 30;
			break;

		default:
			size = 512;
			compressQuality = 50;
			break;
		}
		ByteArrayOutputStream baos = null;
		byte[] array = null;

		// Any failure in this block is printed and swallowed, and the upload below still runs with
		// whatever base64Data holds at that point.
		try {
			baos = new ByteArrayOutputStream();
			baos = compressImage(activity, path, size, compressQuality, progressTracker);
			baos.close();
			array = baos.toByteArray();
			System.out.println("图片的大小：" + array.length);
			array = baos.toByteArray();
			// Base64.DEFAULT inserts line breaks into the output, and that wrapped text is what
			// gets sent.
			this.base64Data = Base64.encodeToString(array, 0, array.length,
					Base64.DEFAULT);
			if (progressTracker != null) {
				progressTracker.onProgress(5, 4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Blocks the calling thread until the upload task notifies it.
		UploadTask uploadTask = new UploadTask(this, currentThread);
		synchronized (currentThread) {
			// Started while holding the lock, so the task cannot notify before wait releases it.
			new Thread(uploadTask).start();
			try {
				currentThread.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (progressTracker != null) {
			progressTracker.onProgress(5, 5);
		}
		return uploadResult;
	}

	private static File saveToFile(Context context, String photoPath,
			String fileName, Quality quality, ProgressTracker progressTracker) {
		File stored = null;
		FileOutputStream fos = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/shopapp";
			stored = new File(filePath, fileName);
			if (stored.isFile()) {
				stored.delete();
			}
			long size = 0;
			int compressQuality = 0;
			switch (quality) {
			case LOW:
				size = 80;
				compressQuality = 10;
				break;
			case MIDDLE:
				size = 256;
				compressQuality = 30;
				break;

			default:
				size = 512;
				compressQuality = 50;
				break;
			}
			try {
				ByteArrayOutputStream baos = compressImage(context, photoPath,
						size, compressQuality, progressTracker);
				stored = new File(filePath, fileName);
				stored.createNewFile();
				fos = new FileOutputStream(stored);
				fos.write(baos.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
						fos.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			CommonUtils.showErrorToast(context, R.string.msg_nosdcard);
		}
		return stored;
	}

	public static ByteArrayOutputStream compressImage(Context context,
			String photoPath, long originSize, int quality,
			ProgressTracker progressTracker) {
		Bitmap bitmap = decodeSampledBitmap(context, photoPath,
				progressTracker);
		return compressBitmap(bitmap, originSize, quality, progressTracker);
	}

	public static Bitmap decodeSampledBitmap(Context context,
			String photoPath, ProgressTracker progressTracker) {
		photoPath = photoPath.replace("file://", "");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
		options.inJustDecodeBounds = false;
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		int scaleBase = 1;
		float screenHeight = (float) MarketUtils
				.getScreenHeight(context);
		float screenWidth = (float) MarketUtils.getScreenWidth(context);

		// Example: a 3000x2000 photo on a 1080-wide screen gives 3000 / 1080 = 2.78, truncated to
		// 2. A square image matches neither branch and keeps scale 1.
		if (outWidth > outHeight && outWidth > screenWidth) {
			scaleBase = (int) (options.outWidth / screenWidth);

		} else if (outWidth < outHeight && outHeight > screenHeight) {
			scaleBase = (int) ((float) options.outHeight / screenHeight);

		}

		options.inSampleSize = scaleBase > 0 ? scaleBase : 1;

		bitmap = BitmapFactory.decodeFile(photoPath, options);
		if (progressTracker != null) {
			progressTracker.onProgress(5, 2);
		}

		return bitmap;
	}

	/**
	 * Starts at JPEG quality 100, and while the output is over originSize bytes it retries 3
	 * points lower. It stops before compressing at or below quality. Example with quality 30: it
	 * tries 100, 97 and so on down to 31, then 28 ends the loop, so the stream holds the
	 * quality-31 result even if that is still over the limit.
	 */
	public static ByteArrayOutputStream compressBitmap(Bitmap bitmap,
			long originSize, int quality, ProgressTracker progressTracker) {
		int option = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
		// A first result that is already within originSize is returned after one compression,
		// without the step-3 progress call.
		if (bitmap != null && baos.toByteArray().length > originSize) {
			while (baos.toByteArray().length > originSize) {
				option -= 3;
				if (option <= quality) {
					break;
				}
				// reset drops the previous attempt so the stream holds only the newest JPEG.
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
			}

			if (progressTracker != null) {
				progressTracker.onProgress(5, 3);
			}

			return baos;
		}

		return baos;
	}
}
