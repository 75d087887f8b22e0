/*
 * Single process-wide owner of the scanning Camera. init creates the singleton; after that, calls
 * run openDriver, startPreview, requestPreviewFrame and requestAutoFocus, then stopPreview and
 * closeDriver. The camera reference and the previewing flag gate every call, so requests made with
 * no preview running are ignored. One shared PreviewCallback and one AutoFocusCallback are reused,
 * with the target handler stored in them on each request; stopPreview clears both so nothing is
 * delivered after the preview ends.
 */
package com.selvivia.android.market.ui.widget.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 管理相机：打开、预览、对焦，并按请求把一帧预览数据交给解码线程。
 */
public final class CameraManager {

	/**
	 * Null until init runs; get() returns null before that.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private final PreviewCallback previewCallback;
	private final AutoFocusCallback autoFocusCallback;
	private Camera camera;
	private boolean previewing;

	/**
	 * 用 Application 初始化单例，在 get() 之前调用。
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
		previewCallback = new PreviewCallback();
		autoFocusCallback = new AutoFocusCallback();
	}

	/**
	 * 打开相机并把预览显示到 holder 上。
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// A call while the camera is already open does nothing, including not attaching a new
		// holder.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No camera");
			}
			camera.setPreviewDisplay(holder);
			// The preview size is stored so each delivered frame reports it as arg1 and arg2.
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewCallback.setPreviewSize(size.width, size.height);
			// 竖屏时把预览转正
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				camera.setDisplayOrientation(90);
			}
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// Stopping the preview first detaches both callbacks' handlers before the camera is
			// released.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 打开着的相机，没有时为 null。
	 */
	public Camera getCamera() {
		return camera;
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 下一帧预览数据以 message（what, arg1=宽, arg2=高, obj=数据）发给 handler。
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		// Each call arms exactly one frame; the receiver must call again to get the next one.
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * 对焦完成后把 message 发给 handler。
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			// If autoFocus throws, the handler is dropped, so no auto_focus message ever arrives
			// and the refocus loop simply stops.
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// 不支持自动对焦的相机
				autoFocusCallback.setHandler(null, 0);
			}
		}
	}
}
