/*
 * Shows toasts for a ShareTask's result and does nothing else. A success toast uses branchTag
 * unless platformName is 2, an error toast appears only for some errors, and cancellation is
 * ignored.
 */
package com.selvivia.android.market.model.share;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.selvivia.android.market.util.CommonUtils;

import java.util.HashMap;

/** Simple listener showing a pop-out Toast. 分享操作结果信息 */  
class ShareToastListener implements PlatformActionListener {
	
	final ShareManager.ShareTask request;

	ShareToastListener(ShareManager.ShareTask request) {
		this.request = request;
	}   
 
	@Override  
	public void onError(Platform platform, int action, Throwable throwable) {  
		// The error toast appears only when the throwable's message is null or empty; an error
		// that carries a message shows nothing.
		if (TextUtils.isEmpty(throwable.getMessage())) {
			CommonUtils.showErrorToast(request.context, request.branchTag + "失败");
		}
	}  
 
	@Override  
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) { 
		if (request.platformName != 2) {
			CommonUtils.showToast(request.context, request.branchTag + "成功");
		}
	} 
 
	@Override  
	public void onCancel(Platform platform, int action) {  
	}  
}
