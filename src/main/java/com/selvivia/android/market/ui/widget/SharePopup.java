/*
 * Shows a full-screen popup with a grid of share entries at the bottom of the anchor's window, and
 * builds the standard entry lists for it. The constructor inflates popup_share_grid and wires it
 * up. A tap anywhere on the content dismisses the popup, while the inner block swallows taps. The
 * cancel button dismisses, and a grid tap dismisses and then passes the tap to itemClickListener.
 * The PopupWindow is created on the first show and reused after that, and a dismiss before any
 * show does nothing. Errors from showing or dismissing are logged, not thrown.
 */
package com.selvivia.android.market.ui.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.GridButtonEntity;
import com.selvivia.android.market.ui.adapter.ShareGridAdapter;
import com.selvivia.android.market.util.CommonUtils;

public class SharePopup {
	private PopupWindow popupWindow;
	private View contentView;
	private Activity activity;
	private View anchor;
	private java.util.ArrayList<GridButtonEntity> shareItems;
	/**
	 * Read by ShareGridItemClickListener each time a grid item is tapped; may be null.
	 */
	android.widget.AdapterView.OnItemClickListener itemClickListener;

	public SharePopup(Activity activity,
			View anchor,
			java.util.ArrayList<GridButtonEntity> shareItems,
			android.widget.AdapterView.OnItemClickListener itemClickListener) {
		this.activity = activity;
		this.anchor = anchor;
		this.shareItems = shareItems;
		this.itemClickListener = itemClickListener;

		contentView = LayoutInflater.from(this.activity).inflate(R.layout.popup_share_grid, null);
		contentView.setOnClickListener(new DismissPopupClickListener(this));
		View wrapper = contentView.findViewById(R.id.block_one);
		// Setting even a null listener makes the view clickable, so taps inside this block stop
		// there instead of reaching the content view's dismiss handler.
		wrapper.setOnClickListener(null);
		View cancel = contentView.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new CancelPopupClickListener(this));
		GridView grid = (GridView) contentView.findViewById(R.id.gridview);
		// The grid shows the given entries in list order.
		grid.setAdapter(new ShareGridAdapter(activity, this.shareItems));
		grid.setOnItemClickListener(new ShareGridItemClickListener(this));
	}

	public void show() {
		if (popupWindow == null) {
			// Both dimensions match the parent, so the content covers the screen and a tap outside
			// the inner block lands on the dismissing content view.
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// A background drawable, even an empty one, lets the PopupWindow handle outside
			// touches and dismissal by the back key.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			// Focusable lets the popup receive key events, including back.
			popupWindow.setFocusable(true);
			popupWindow.setAnimationStyle(R.style.FadeDialogAnim);
		}
		// showAtLocation can throw, for example when the anchor's window is not attached yet. The
		// error is then logged and nothing is shown.
		try {
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
			CommonUtils.logError(SharePopup.class.getName(), e.getMessage());
		}
	}

	public void dismiss() {
		if (popupWindow != null) {
			try {
				// Dismissing can throw if the hosting window is already gone, so this is guarded
				// the same way as show.
				popupWindow.dismiss();
			} catch (Exception e) {
				CommonUtils.logError(SharePopup.class.getName(), e.getMessage());
			}
		}
	}

	/**
	 * Passes null, so the default list has no collect entry and holds four entries.
	 */
	public static java.util.ArrayList<GridButtonEntity> getDefaultShareItems() {
		return getShareItems(null);
	}

	/**
	 * A null hasCollected leaves out the collect entry; true gives the cancel-collect icon and
	 * label, false the collect ones. The order is collect (if present), btn_send_qq,
	 * btn_send_sina, btn_send_xiaoxi, btn_copy, so getShareItems(false) returns five entries.
	 */
	public static java.util.ArrayList<GridButtonEntity> getShareItems(Boolean hasCollected) {
		java.util.ArrayList<GridButtonEntity> items = new java.util.ArrayList<GridButtonEntity>();

		if (hasCollected != null) {
			GridButtonEntity collectedEntity = new GridButtonEntity();
			// ShareActionListener matches taps against these same ids, and it passes btn_collect
			// on to its extra listener.
			collectedEntity.setId(R.id.btn_collect);
			if (hasCollected) {
				collectedEntity.setImageResId(R.drawable.btn_uncollect_icon);
				collectedEntity.setLabelNameResId(R.string.label_collect_cancel);
			} else {
				collectedEntity.setImageResId(R.drawable.btn_collect_icon);
				collectedEntity.setLabelNameResId(R.string.label_collect);
			}
			items.add(collectedEntity);
		}
		GridButtonEntity entityQQ = new GridButtonEntity();
		entityQQ.setId(R.id.btn_send_qq);
		entityQQ.setImageResId(R.drawable.btn_share_qq_sl);
		entityQQ.setLabelNameResId(R.string.share_shoujiqq);
		items.add(entityQQ);

		GridButtonEntity entityWeibo = new GridButtonEntity();
		entityWeibo.setId(R.id.btn_send_sina);
		entityWeibo.setImageResId(R.drawable.btn_share_sina_sl);
		entityWeibo.setLabelNameResId(R.string.share_sinaweibo);
		items.add(entityWeibo);

		GridButtonEntity entityMsg = new GridButtonEntity();
		entityMsg.setId(R.id.btn_send_xiaoxi);
		entityMsg.setImageResId(R.drawable.btn_share_msg_sl);
		entityMsg.setLabelNameResId(R.string.share_xiaoxi);
		items.add(entityMsg);

		GridButtonEntity entityCopy = new GridButtonEntity();
		entityCopy.setId(R.id.btn_copy);
		entityCopy.setImageResId(R.drawable.btn_share_copy_sl);
		entityCopy.setLabelNameResId(R.string.share_copy_text);
		items.add(entityCopy);

		return items;
	}

	/**
	 * Like getShareItems but without the btn_send_xiaoxi entry, so it returns three entries, or
	 * four with a collect entry.
	 */
	public static java.util.ArrayList<GridButtonEntity> getShareItemsNoMessage(Boolean hasCollected, Boolean hasCopy) {
		java.util.ArrayList<GridButtonEntity> items = new java.util.ArrayList<GridButtonEntity>();

		if (hasCollected != null) {
			GridButtonEntity collectedEntity = new GridButtonEntity();
			collectedEntity.setId(R.id.btn_collect);
			if (hasCollected) {
				collectedEntity.setImageResId(R.drawable.btn_uncollect_icon);
				collectedEntity.setLabelNameResId(R.string.label_collect_cancel);
			} else {
				collectedEntity.setImageResId(R.drawable.btn_collect_icon);
				collectedEntity.setLabelNameResId(R.string.label_collect);
			}
			items.add(collectedEntity);
		}
		GridButtonEntity entityQQ = new GridButtonEntity();
		entityQQ.setId(R.id.btn_send_qq);
		entityQQ.setImageResId(R.drawable.btn_share_qq_sl);
		entityQQ.setLabelNameResId(R.string.share_shoujiqq);
		items.add(entityQQ);

		GridButtonEntity entityWeibo = new GridButtonEntity();
		entityWeibo.setId(R.id.btn_send_sina);
		entityWeibo.setImageResId(R.drawable.btn_share_sina_sl);
		entityWeibo.setLabelNameResId(R.string.share_sinaweibo);
		items.add(entityWeibo);

		GridButtonEntity entityCopy = new GridButtonEntity();
		entityCopy.setId(R.id.btn_copy);
		entityCopy.setImageResId(R.drawable.btn_share_copy_sl);
		entityCopy.setLabelNameResId(R.string.share_copy_text);
		items.add(entityCopy);

		return items;
	}
}
