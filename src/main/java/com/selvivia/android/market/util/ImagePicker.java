/*
 * Runs a pick-then-crop flow: the dialog, pickFromAlbum or takePhoto starts the gallery (1005) or
 * camera (1006). The host activity must forward its results to onActivityResult, which starts a
 * square crop (1004) that writes into photoUri. The subclass then receives that URI through
 * onImageSelected.
 */
package com.selvivia.android.market.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.widget.BottomSelectDialog;

public abstract class ImagePicker {

	Activity activity;
	Dialog dialog;
	private Intent pickIntent;
	/**
	 * Created once per picker and reused as both the camera output and every crop output, so the
	 * delivered image is always at this URI.
	 */
	private Uri photoUri;

	public ImagePicker(Activity activity) {
		this.activity = activity;
		photoUri = MarketUtils.createMediaUri(1);
	}

	public abstract void onImageSelected(Uri imageUri);

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void pickFromAlbum() {
		pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(pickIntent, 1005);
	}

	public void showSelectDialog() {
		dialog = BottomSelectDialog.buildPhotoChooserDialog(activity, new PickerClickListener(this));
		dialog.show();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void takePhoto() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			pickIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			activity.startActivityForResult(pickIntent, 1006);
		} else {
			CommonUtils.showErrorToast(activity, R.string.msg_nosdcard);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1006:
			// The camera wrote into photoUri, so that same URI is cropped to 150 by 150 and
			// written back into itself.
			if (resultCode == Activity.RESULT_OK && photoUri != null) {
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(photoUri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 150);
				intent.putExtra("outputY", 150);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				activity.startActivityForResult(intent, 1004);
				ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
			}
			break;
		case 1005:
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri uri = data.getData();
				String[] pro = { MediaStore.Images.Media.DATA };
				Cursor cursor = activity.getContentResolver().query(uri, pro, null, null, null);
				String url = null;
				int index;
				if (cursor != null) {
					cursor.moveToFirst();
					index = cursor.getColumnIndex(pro[0]);
					String imgPath = cursor.getString(index);
					if (!TextUtils.isEmpty(imgPath)) {
						url = "file://" + imgPath;
					} else {
						url = uri.toString();
					}
					cursor.close();
				} else {
					url = uri.toString();
				}
				if (url != null) {
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(Uri.parse(url), "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 480);
					intent.putExtra("outputY", 480);
					// Here the crop reads the picked image and writes its 480 by 480 result into
					// photoUri.
					intent.putExtra("output", photoUri);
					activity.startActivityForResult(intent, 1004);
					ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
				} else {
					CommonUtils.showErrorToast(activity, R.string.tips_select_image_error);
				}
			}
			break;
		case 1004:
			if (resultCode == Activity.RESULT_OK && photoUri != null) {
				// Any exception from the subclass callback is printed rather than propagated.
				try {
					onImageSelected(photoUri);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		}

	}

}
