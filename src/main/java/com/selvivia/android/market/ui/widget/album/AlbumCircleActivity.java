/*
 * Full-screen swipeable gallery of images with a dot indicator. onCreate first looks up the pager
 * and indicator, then reads image paths and a start position from the launching intent. These go
 * to CirclePagerAdapter, which builds one zoomable page per path and shows a thumbnail and
 * progress bar while the full image loads. The title shows the page as position/total. Page
 * changes go to AlbumPageChangeListener, taps to AlbumCircleTapListener, and long presses on an
 * image to ImageLongClickListener.
 */
package com.selvivia.android.market.ui.widget.album;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.base.BaseActivity;
import com.selvivia.android.market.ui.widget.circlepageindicator.CirclePageIndicator;
import com.selvivia.android.market.ui.widget.viewpager.view.MyViewPager;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图集停留界面
 */
public class AlbumCircleActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set only when the intent carries the imageEntities extra; paths is then built from it in the
	 * same order.
	 */
	ArrayList<ImageEntity> imageEntities;
	ArrayList<String> paths;
	/**
	 * Zero-based index of the page shown at start; the title is built from it.
	 */
	int currentPosition;
	Dialog popupDialog;
	MyViewPager viewPager;
	CirclePageIndicator indicator;
	View contentView;
	Dialog loadingDialog;
	/**
	 * Number of paths, fixed when the adapter is built.
	 */
	int count;
	String pendingText = null;

	/**
	 * 单击图片的监听器 
	 */
	PhotoViewAttacher.OnViewTapListener tapListener = new AlbumCircleTapListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first, because initContentView uses the viewPager and indicator that
		// initData finds.
		initData();
		initContentView();
	}

	/**
	 * 初始化视图
	 */
	private void initData() {
		viewPager = (MyViewPager) findViewById(R.id.viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		contentView = findViewById(android.R.id.content);
	}

	/**
	 * 初始化数据,将视图数据获取到
	 */
	@SuppressWarnings("unchecked")
	private void initContentView() {
		// Paths come from the imageEntities extra when it is present, otherwise from the datas
		// string list. One of the two must be supplied, because paths.size() is read with no null
		// check.
		if (null != getIntent().getSerializableExtra("imageEntities")) {
			imageEntities = (ArrayList<ImageEntity>) getIntent().getSerializableExtra("imageEntities");
			paths = new ArrayList<String>();
			for (ImageEntity entity : imageEntities) {
				paths.add(entity.getPath());
			}
		}else{
			paths = getIntent().getStringArrayListExtra("datas");
		}
		// Defaults to 0 when the extra is absent.
		int position = getIntent().getIntExtra("position", 0);

		currentPosition = position;
		count = paths.size();
		 CirclePagerAdapter adapter = new CirclePagerAdapter(paths);
         viewPager.setAdapter(adapter);
         indicator.setViewPager(viewPager);
         indicator.setSnap(true);
         indicator.setOnPageChangeListener(new AlbumPageChangeListener(AlbumCircleActivity.this));
		 // A position of -1 skips moving the pager, so page 0 stays shown, while the title reads
		 // 0/N. For example, position 2 with 5 paths gives the title 3/5.
		 if (position != -1) {
			 viewPager.setCurrentItem(position);
			}
		 getHelper().setTitle((currentPosition + 1) + "/" + paths.size());
	}

	@Override
	public void onClick(View v) {
		// Any open popup is closed before the click is handled, whichever view was clicked.
		if (popupDialog != null) {
			popupDialog.dismiss();
		}
		switch (v.getId()) {
		case R.id.header_left:
		    onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * 批量加载网络图片，并显示出来的周游器用于缓存和显示大图
	 */
	public class CirclePagerAdapter extends PagerAdapter {
		/** 外部Activity，供各监听器使用 */
		final AlbumCircleActivity activity = AlbumCircleActivity.this;

		/**
		 * The adapter keeps its own reference to the list it was given, which shadows the
		 * activity's paths field.
		 */
		ArrayList<String> paths;
		ImageLoader imageLoader = ImageLoader.getInstance();
		LayoutInflater inflater = getLayoutInflater();
		DisplayImageOptions displayOptions = MarketUtils
				.getDefaultDisplayOptions();
		PhotoView photoView;

		Callback<Uri> uriCallback = new AlbumSaveCallback(this); 
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createItemView(container, position);
		}

		public CirclePagerAdapter(ArrayList<String> paths) {
			this.paths = paths;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages instead of failing.
			return null == paths ? 0 : paths.size();
		}

		/**
		 *创建视图，初始化，并添加数据
		 *整个周游器的核心
		 */
		public View createItemView(ViewGroup container, int position) {
			View itemView = inflater.inflate(
					R.layout.common_albums_item_loading, container, false);
			PhotoView imageView = (PhotoView) itemView
					.findViewById(R.id.photoview);
			ImageView imageViewSmall = (ImageView) itemView
					.findViewById(R.id.simple_photo_small);
			String thumbnailUrl = null;
			ProgressBar progressBar = (ProgressBar) itemView
					.findViewById(R.id.simple_photo_progress);
			// A thumbnail URL is built only when the path contains http anywhere. Otherwise null
			// is passed to the loader for the small view.
			if (paths.get(position) != null
					&& paths.get(position).indexOf("http") >= 0) {
				thumbnailUrl = MarketUtils.toThumbnailUrl(
						paths.get(position), true);
			}
			imageLoader.displayImage(thumbnailUrl, imageViewSmall,
					displayOptions);
			// The full image is loaded from the marked-image URL derived from the path, not from
			// the raw path.
			String url = MarketUtils.toMarkedImageUrl(paths.get(position));
			loadImage(url, imageView, imageViewSmall, itemView, progressBar);
			MyViewPager mViewPager = (MyViewPager) container;
			// instantiateItem must add the page to the container itself; here it is inserted at
			// child index 0.
			mViewPager.addView(itemView, 0);
			imageView.setOnViewTapListener(tapListener);
			// The page position is stored as the image view's tag, next to the tap and long-press
			// listeners.
			imageView.setTag(position);
			imageView
					.setOnLongClickListener(new ImageLongClickListener(
							this, imageView));
			
			return itemView;
		}

		@SuppressWarnings("deprecation")
		void loadImage(String url, ImageView image, ImageView imageSmall,
				View view, ProgressBar progressBar) {
			if (imageLoader != null) {
				// CircleLoadingListener receives the adapter, the progress bar, the page view and
				// both image views for this page.
				imageLoader.displayImage(url, image, displayOptions,
						new CircleLoadingListener (this, progressBar,
								view, image, imageSmall));
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object view) {
			((MyViewPager) container).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the key object and the view are the
			// same instance.
			return view == object;
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_albums_circle;
	}

}
