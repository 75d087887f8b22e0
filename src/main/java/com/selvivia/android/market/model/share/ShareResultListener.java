/*
 * Reports the outcome of a ContentShareTask. An error becomes a toast chosen from the exception
 * type, and a success becomes a toast built from branchTag. Error, success and cancel each end by
 * calling the task's optional callback.onFinish(), so a caller waiting on onFinish is released in
 * all three cases.
 */
package com.selvivia.android.market.model.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.selvivia.android.market.R;
import com.selvivia.android.market.util.CommonUtils;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {
	
	final ShareManager.ContentShareTask request;

	ShareResultListener(ShareManager.ContentShareTask request) {
		this.request = request;
	}   
 
	@Override  
	public void onError(Platform platform, int action, Throwable throwable) {  
		// 根据异常类型选择提示信息
		String msg = throwable.getClass().getSimpleName();
		String iMsg;
		if ("WechatClientNotExistException".equals(msg) ||
				"WechatTimelineNotSupportedException".equals(msg))
			iMsg = request.context.getString(R.string.wechat_client_inavailable);
		else if ("GooglePlusClientNotExistException".equals(msg))
			iMsg = request.context.getString(R.string.google_plus_client_inavailable);
		else if ("QQClientNotExistException".equals(msg))
			iMsg = request.context.getString(R.string.qq_client_inavailable);
		else iMsg = request.branchTag + "失败";
		CommonUtils.showErrorToast(request.context, iMsg);
		if (request.callback != null)
			request.callback.onFinish();
	}  
 
	@Override  
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) { 
		// No success toast is shown when platformName is 2, but onFinish still runs.
		if (request.platformName != 2) {
			CommonUtils.showToast(request.context, request.branchTag + "成功");
		}
		if (request.callback != null)
			request.callback.onFinish();
	} 
 
	@Override  
	public void onCancel(Platform platform, int action) { 
		if (request.callback != null)
			request.callback.onFinish();
	}  
}
