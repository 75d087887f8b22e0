/*
 * Shows a bottom popup listing photo albums, each row with a thumbnail, name, picture count and a
 * check mark on the selected row. The popup, its list and its adapter are built on the first show
 * and reused after that, so later calls only place it again. The adapter keeps the albums, names,
 * selection and listener from that first call. Row clicks go through AlbumItemClickListener, which
 * updates the adapter's selection, dismisses the popup and notifies the OnAlbumSelectListener.
 */
package com.selvivia.android.market.ui.widget.album;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.Map;

public class AlbumListPopup {
	
	private ListView listView;
	private View contentView;
	/**
	 * Package-visible so AlbumItemClickListener can dismiss it; null until the first show.
	 */
	PopupWindow popup;
	private AlbumListAdapter adapter;

	/**
	 * 显示相册列表。
	 */
	public void show(Context context, Map<String, ArrayList<ImageEntity>> albums, Map<Integer, String> albumNames, int selected, OnAlbumSelectListener listener, View anchor) {
		// Built only once, so later calls reuse the existing adapter and ignore the albums,
		// albumNames, selected and listener they pass; only the anchor is used again.
		if (popup == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.layout_album_list, null);
			listView = (ListView) contentView.findViewById(R.id.albumList);
			adapter = new AlbumListAdapter(context, albums, albumNames, selected, listener);
			listView.setAdapter(adapter);
			
			int width = MarketUtils.getScreenWidth(context);
			int height = context.getResources().getDimensionPixelOffset(R.dimen.album_list_height);
			
			popup = new PopupWindow(contentView, width, height);
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
			popup.setAnimationStyle(R.style.BottomAlertAni);
			// The background drawable is set together with outside-touchable and focusable so that
			// touches outside the window dismiss it.
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.update();
		}
		
		int[] xy = new int[2];
		anchor.getLocationOnScreen(xy);
		
		// Shifting up by the popup height puts its bottom edge on the anchor's top edge: with the
		// anchor at screen y 1500 and a height of 600 px, the popup is drawn from y 900.
		int offset = context.getResources().getDimensionPixelOffset(R.dimen.album_list_height);
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xy[0], xy[1] - offset);
	}

	/**
	 * False before the first show, when no popup exists yet.
	 */
	public boolean isShowing() {
		if (popup != null) {
			return popup.isShowing();
		}
		return false;
	}

	public void dismiss() {
		if (popup != null) {
			popup.dismiss();
		}
	}
	
	public interface OnAlbumSelectListener {
		void onAlbumSelected(int position);
	}
	
	/**
	 * Feeds the popup list: each row position is turned into an album key through albumNames, and
	 * that key looks up the album's images in albums.
	 */
	class AlbumListAdapter extends BaseAdapter {

		// 供列表项点击监听器关闭弹窗。
		final AlbumListPopup albumPopup = AlbumListPopup.this;
		private Map<String, ArrayList<ImageEntity>> albums;
		private Map<Integer, String> albumNames;
		/**
		 * Row index drawn with the check icon; AlbumItemClickListener writes it on click.
		 */
		int selected;
		private Context context;
		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;
		OnAlbumSelectListener listener;
		private View placeholderView;
		
		private class ViewHolder {
			ImageView thumbnail;
			ImageView checkIcon;
			TextView nameView;
			TextView countView;
		}
		
		public AlbumListAdapter(Context context, Map<String, ArrayList<ImageEntity>> albums, Map<Integer, String> albumNames, int selected, OnAlbumSelectListener listener) {
			this.context = context;
			this.albums = albums;
			this.albumNames = albumNames;
			this.selected = selected;
			this.listener = listener;
			this.placeholderView = placeholderView;
			
			imageLoader = ImageLoader.getInstance();
			displayOptions = MarketUtils.getDefaultDisplayOptions();
		}
		
        @Override
        public int getCount() {
	        // The row count comes from albums, so albumNames needs a key for every position below
	        // that size.
	        return albums.size();
        }

        @Override
        public Object getItem(int arg0) {
	        return null;
        }

        @Override
        public long getItemId(int arg0) {
	        return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
        	ViewHolder holder;
        	// Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag,
        	// otherwise the cached holder is reused.
        	if (convertView == null) {
        		holder = new ViewHolder();
	            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_list, null);
        		holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_album);
        		holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_select);
        		holder.nameView = (TextView) convertView.findViewById(R.id.tv_album_name);
        		holder.countView = (TextView) convertView.findViewById(R.id.tv_pic_count);
        		convertView.setTag(holder);
        	} else {
        		holder = (ViewHolder) convertView.getTag();
        	}
        	// A missing or empty album gives an empty thumbnail path and a count of 0.
        	ArrayList<ImageEntity> images = albums.get(albumNames.get(position));
        	int picCount;
        	String imgPath = "";
        	if (images != null && images.size() > 0) {
        		imgPath = images.get(0).getPath();
        		picCount = images.size();
        	} else {
        		picCount = 0;
        		imgPath = "";
        	}
    		imageLoader.displayImage(imgPath, holder.thumbnail, displayOptions);
    		holder.nameView.setText(albumNames.get(position));
    		// Row 0 shows no picture count; every other row shows it, so an album of 12 images
    		// reads 共12张.
    		if (position == 0) {
    			holder.countView.setVisibility(View.GONE);
    		} else {
        		holder.countView.setText("共" + picCount + "张");
        		holder.countView.setVisibility(View.VISIBLE);
    		}
    		// Both branches set visibility because a recycled row may still carry the previous
    		// row's state.
    		if (position == selected) {
    			holder.checkIcon.setVisibility(View.VISIBLE);
    		} else {
    			holder.checkIcon.setVisibility(View.GONE);
    		}
    		convertView.setOnClickListener(new AlbumItemClickListener(this, position));
	        return convertView;
        }
	}
}
