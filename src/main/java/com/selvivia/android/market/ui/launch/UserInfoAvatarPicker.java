/*
 * Handles a picked avatar for UserInfoActivity: it shows the image rounded in avatarView and keeps
 * its URI string in avatarUrl for submission. The rounding radius is half the
 * user_avatar_round_image_width dimension, so a 120 px width gives 60 px.
 */
package com.selvivia.android.market.ui.launch;

import android.app.Activity;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.util.ImagePicker;
import com.selvivia.android.market.util.MarketUtils;

class UserInfoAvatarPicker extends ImagePicker {
    final UserInfoActivity userInfoActivity;

    UserInfoAvatarPicker(UserInfoActivity userinfoactivity, Activity activity) {
        super(activity);
        userInfoActivity = userinfoactivity;
    }

    @Override
    public void onImageSelected(Uri uri) {
        ImageLoader.getInstance().displayImage(uri.toString(), userInfoActivity.avatarView,
                MarketUtils.getRoundDisplayOptions(userInfoActivity.getResources()
                        .getDimensionPixelSize(R.dimen.user_avatar_round_image_width) / 2));
        userInfoActivity.avatarUrl = uri.toString();
    }
}
