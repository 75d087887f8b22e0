/*
 * Runs a camera barcode scanner: the preview surface opens the camera through CameraManager, and
 * the CaptureActivityHandler built in initCamera drives decoding and calls back into handleDecode.
 * Camera setup follows the surface: onResume opens it at once if hasSurface is already true, and
 * otherwise waits for surfaceCreated. onPause quits the handler and closes the driver, so the next
 * resume rebuilds both. Decoded text that matches the URL pattern opens in WebViewActivity and
 * closes the scanner, and any other non-empty text is searched as a product code; each decode also
 * beeps when allowed and vibrates.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.zxing.camera.CameraManager;
import com.selvivia.android.market.ui.widget.zxing.decoding.CaptureActivityHandler;
import com.selvivia.android.market.ui.widget.zxing.decoding.InactivityTimer;
import com.selvivia.android.market.ui.widget.zxing.view.ViewfinderView;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.ActivityTransition.TransitionType;
import com.selvivia.android.market.util.CommonUtils;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens the camera and scans barcodes.
 */
public class CaptureActivity extends BaseLoadingActivity implements SurfaceHolder.Callback,
		View.OnClickListener {

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume reads it to choose between
	 * opening the camera now and waiting for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every resume and handed as-is, together with characterSet, to the new
	 * CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Vibration length in milliseconds for each decode.
	 */
	private static final long VIBRATE_MILLIS = 200L;
	/**
	 * Volume set on both channels of the beep player, on MediaPlayer's 0.0 to 1.0 scale.
	 */
	private static final float BEEP_VOLUME = 0.10f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate, so it comes before the CameraManager.get() calls made in onResume,
		// initCamera and onPause.
		CameraManager.init(getApplication());
		initViews();
	}

	private void initViews() {
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		helper.setTitle("扫码购物");
		helper.setTitleBackgroundRes(android.R.color.black);
		helper.setTitleTextColor(getResources().getColor(android.R.color.white));
		helper.setLeftClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off; playBeep is recomputed on every
		// resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Builds a player only when playBeep is true and none exists yet, so a player from an
		// earlier resume is kept; playBeepAndVibrate still checks playBeep before sounding it.
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Quits decoding before the camera driver closes, and nulls the handler so initCamera
		// creates a fresh one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onBackPressed() {
		finish();
		ActivityTransition.applyTransition(activity,
				TransitionType.PUSH_BOTTOM_EXIT);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * 
	 * @param result
	 *            The contents of the barcode.
	 * @param bitmap
	 *            Bitmap of the camera image, the bar code was found in.
	 */
	public void handleDecode(Result result, Bitmap bitmap) {
		// Reports activity to the inactivity timer on every decode; the timer is shut down in
		// onDestroy.
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		String scanText = result.getText();

		// Empty or null text shows an error toast and leaves the scanner open.
		if (!TextUtils.isEmpty(scanText)) {
			handleScanText(scanText);
		} else {
			CommonUtils.showErrorToast(context, "Scan failed!");
		}
	}

	private void handleScanText(String scanText) {
		String urlReg = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
		Pattern patt = Pattern.compile(urlReg);
		Matcher matcher = patt.matcher(scanText);
		if (matcher.matches()) {
			WebViewActivity.start(this, scanText);
			// Only the URL branch finishes here; a product search keeps the scanner open behind
			// the loading state while its callback handles the reply.
			finish();
		} else {
			searchProduct(scanText);
		}
	}

	private void searchProduct(String barcode) {
		showLoadingState();
		// The callback receives this activity and the scanned code.
		AppServices.getInstance().getCommerceService()
				.loadProductDetailByCode(activity, new CaptureSearchCallback(this, barcode), barcode);
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If opening fails with an IOException or RuntimeException, the method returns before
		// creating a handler, so no decoding runs until a later resume or surface creation
		// retries.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Keeps one handler per open camera; onPause clears it.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				// The beep is read from its offset and length within the raw resource's file
				// descriptor.
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// Dropping the player means later decodes skip the sound but still vibrate.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_MILLIS);
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(
			this);

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Stops a repeated surfaceCreated from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With the flag cleared, the next onResume registers the callback and waits for a new
		// surface.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Returns null while paused, or when opening the camera failed before a handler was created.
	 */
	public Handler getHandler() {
		return handler;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_2d_capture;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			// Closes without the push-bottom exit transition that onBackPressed applies.
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void reloadContent() {

	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		activity.startActivity(intent);
		// Enters with push-bottom, matched by the push-bottom exit in onBackPressed.
		ActivityTransition.applyTransition(activity,
				TransitionType.PUSH_BOTTOM_ENTER);
	}
}
