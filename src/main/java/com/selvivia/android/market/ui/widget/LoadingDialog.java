/*
 * Builds a small centered loading dialog from progressdialog_layout, with its message given as a
 * string or a resource id. The last built view and dialog are kept in static fields. Both create
 * methods give the window the same setup: centered, 120 dp square and alpha 0.6. resetLoadingState
 * works only on the most recently created view: it shows R.id.send, hides the progress bar and
 * sets the progressBar_info message. It does nothing before any dialog has been created.
 */
package com.selvivia.android.market.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.util.MarketUtils;

public class LoadingDialog {
	/**
	 * Every create call overwrites these fields, so resetLoadingState can only reach the latest
	 * dialog.
	 */
	private static View loadingView = null;
	private static Dialog loadingDialog = null;
	
	/**
	 * <p>Description : 创建progressdialog
	 * </p>
	 * @param context
	 * @param msg 显示的提示信息
	 * @return  Dialog实例
	 */
	public static Dialog createLoadingDialog(Context context,String msg){
		
		//通过布局生成一个view
		loadingView = LayoutInflater.from(context).inflate(R.layout.progressdialog_layout, null);
		TextView progressdialog_text = (TextView) loadingView.findViewById(R.id.progressdialog_msg);
		
		//设置text的值
		progressdialog_text.setText(msg);
		
		loadingDialog = new Dialog(context,R.style.loading_dialog);
		Window window = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// Width and height are converted from dp so the box keeps the same physical size across
		// screen densities.
		lp.width = MarketUtils.dipToPx(context, 120.0F);
		lp.height = MarketUtils.dipToPx(context, 120.0F);
		// An alpha of 0.6 makes the whole dialog window, including its text, partly see-through.
		lp.alpha = 0.6f;
		window.setAttributes(lp);
		// The layout fills the 120 dp window in both directions.
		window.setContentView(loadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		return loadingDialog;
	}
	
	/**
	 * <p>Description : 创建progressdialog
	 * </p>
	 * @param context
	 * @param resId 显示的提示信息
	 * @return  Dialog实例
	 */
	public static Dialog createLoadingDialog(Context context,int resId){
		
		loadingView = LayoutInflater.from(context).inflate(R.layout.progressdialog_layout, null);
		TextView progressdialog_text = (TextView) loadingView.findViewById(R.id.progressdialog_msg);
	
		//设置text的值
		progressdialog_text.setText(context.getResources().getString(resId));
		
		loadingDialog = new Dialog(context,R.style.loading_dialog);
		Window window = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);//设置居中
		lp.width = MarketUtils.dipToPx(context, 120.0F);
		lp.height = MarketUtils.dipToPx(context, 120.0F);
		lp.alpha = 0.6f;
		
		
		window.setAttributes(lp);
		window.setContentView(loadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		return loadingDialog;
		
	}
	
	/**
	 * 重置progressdialog的布局，清楚之前的状态
	 */
	public static void resetLoadingState(){
		// Both fields must be set, which only happens after a create call.
		if (loadingDialog != null && loadingView != null) {
			TextView send = (TextView)loadingView.findViewById(R.id.send);
			ProgressBar pb = (ProgressBar)loadingView.findViewById(R.id.pb);
			TextView msg = (TextView)loadingView.findViewById(R.id.progressdialog_msg);
			send.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
			msg.setText(R.string.progressBar_info);
		}
	}

}
