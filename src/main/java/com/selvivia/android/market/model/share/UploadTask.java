/*
 * Runs on its own thread for ImageUploader.upload. It posts owner.base64Data, parses the reply
 * with Gson and stores the wrapper's response in owner.uploadResult, or null when no wrapper came
 * back. It then wakes the thread blocked in upload by notifying on that thread's object, the same
 * monitor upload waits on.
 */
package com.selvivia.android.market.model.share;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvivia.android.market.model.entity.ImageUploadWrapper;

import java.util.HashMap;
import java.util.Map;

class UploadTask implements Runnable {
	private final Thread currentThread;

	UploadTask(ImageUploader imageUploader, Thread currentThread) {
		this.owner = imageUploader;
		this.currentThread = currentThread;
	}

	final ImageUploader owner;

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Base64", owner.base64Data);
		params.put("ImageType", "PNG");
		String response = owner.doPost(
				"https://image.shopapp.example/api/upload/uploadimage", null,
				params);
		ImageUploadWrapper wrapper = null;
		try {
			wrapper = new Gson().fromJson(response, ImageUploadWrapper.class);
		} catch (JsonSyntaxException e) {
			// A reply that is no JSON (an error page) is a failed upload; the waiting thread still wakes.
			e.printStackTrace();
		}
		// Written before the notify; upload reads it only after regaining the monitor, so it sees
		// this value.
		this.owner.uploadResult = wrapper != null ? wrapper.getResponse() : null;
		synchronized (this.currentThread) {
			this.currentThread.notifyAll();
		}
	}
}
