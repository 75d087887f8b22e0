/*
 * Receives the image chosen through ImagePicker for UserInfoModifyActivity. It shows the image in
 * the avatar view and keeps its URI string as the avatar URL.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.util.ImagePicker;
import com.selvivia.android.market.util.MarketUtils;

class AvatarPickResultListener extends ImagePicker {
	final UserInfoModifyActivity activity;

	AvatarPickResultListener(UserInfoModifyActivity activity,
			Activity hostActivity) {
		super(hostActivity);
		this.activity = activity;
	}

	@Override
	public void onImageSelected(Uri imageUri) {
		// The rounding radius is half the avatar width dimension, so a 120px width gives a 60px
		// radius.
		ImageLoader.getInstance().displayImage(imageUri.toString(),
				this.activity.avatarView,
				MarketUtils.getRoundDisplayOptions(this.activity
						.getResources().getDimensionPixelSize(R.dimen.user_avatar_round_image_width) / 2));
		this.activity.avatarUrl = imageUri.toString();
	}
}
