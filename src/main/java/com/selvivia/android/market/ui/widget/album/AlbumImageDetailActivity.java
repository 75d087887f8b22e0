/*
 * Full-screen image pager with three modes chosen by viewType: plain viewing, deleting, and
 * selecting with a checkbox and a finish counter. Callers use start, which puts the mode, index
 * and limit in the intent. The image lists and the SelectionListener are handed over in static
 * fields instead. onCreate copies those lists and builds the header, the bottom bar and the pager;
 * onDestroy clears the statics. Results go back only through the listener. onConfirm gets the
 * selected list on finish, or on back in delete mode. onCancel fires on back in select mode.
 */
package com.selvivia.android.market.ui.widget.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.widget.viewpager.view.MyViewPager;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AlbumImageDetailActivity extends Activity implements
		View.OnClickListener {

	public interface SelectionListener {
		/**
		 * 如果因为取消选择而关闭当前选择，请调用此方法。使用场景： 
		 * <ul> 
		 * <li>【相册选择】点击物理\虚拟Back键</li> 
		 * </ul>
		 */
		void onCancel();

		/**
		 * 如果因为确定原因关闭当前选择，请调用此方法。使用场景：
		 * <ul> 
		 * <li>【相册选择】【图片预览】点击【完成】</li> 
		 * <li>【图片删除】点击Back键</li>
		 * </ul>
		 * @param selectedImages 所选择的图片列表
		 */
		void onConfirm(List<ImageEntity> selectedImages);
	}

	/**
	 * 图片选择用
	 */
	public final static int TYPE_SELECT = 3;
	/**
	 * Delete mode shows the delete icon in the header and reports the selected list through
	 * onConfirm on back.
	 */
	public final static int TYPE_DELETE = 2;
	/**
	 * View mode adds no header action and hides the bottom bar. Any viewType other than 2 or 3
	 * behaves the same way, including the default of 0.
	 */
	public final static int TYPE_VIEW = 1;

	private ImageView rightIcon;
	private TextView rightText;
	private TextView leftButton;
	private View rightContainer;
	private View rightTextContainer;

	private CheckBox checkBox;
	private TextView selectText;
	ViewPager pager;
    ImagePagerAdapter adapter;
    
    private Animation titleShowAnim;
    private Animation titleHideAnim;
	private Animation bottomShowAnim;
	private Animation bottomHideAnim;

	/**
	 * Index into images of the page on screen. updateCheckState reads it, so it must stay within
	 * the bounds of images.
	 */
	int currentIndex;
	int totalCount;
	/**
	 * Selection limit, with a default of 9; in this class it only appears in the finish button
	 * text.
	 */
	int maxCount;
	private int viewType;
	private View bottomBar;
	private View checkLayout;
	private View titleBar;
	TextView titleView;
    /**
     * Starts true because both bars are shown at first; toggleBars flips it after each change.
     */
    private boolean barsVisible = true;
	/**
	 * Working copies of the shared lists, so adding or removing entries here leaves the caller's
	 * lists unchanged, while the ImageEntity objects themselves are shared.
	 */
	ArrayList<ImageEntity> images;
	ArrayList<ImageEntity> selected;
	
	/**
	 * Static handoff from start to onCreate. Each start call overwrites these fields, and
	 * onDestroy sets them to null.
	 */
	public static ArrayList<ImageEntity> sharedImages;
	public static ArrayList<ImageEntity> sharedSelected;
	public static SelectionListener listener;

	PhotoViewAttacher.OnViewTapListener tapListener = new DetailTapListener (this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_album_image_detail);
		initData();
		initViews();
	}

	private void initData() {
		viewType = getIntent().getIntExtra("viewType", 0);
		currentIndex = getIntent().getIntExtra("currentIndex", 0);
		maxCount = getIntent().getIntExtra("maxImageCount", 9);

		// sharedImages and sharedSelected must be set, normally by start, before this runs. images
		// must also hold at least one entry, because get(0) is read with no checks.
		images = new ArrayList<ImageEntity>();
		images.addAll(sharedImages);
		selected = new ArrayList<ImageEntity>();
		selected.addAll(sharedSelected);
		// A first image with an empty path is dropped. currentIndex moves down by one so it still
		// points at the same image, for example 3 becomes 2; 0 (the dropped entry) stays 0.
		if (TextUtils.isEmpty(images.get(0).getPath())) {
			images.remove(0);
			if (currentIndex > 0) currentIndex--;
		}
		// 去掉selected开头的空项
		if (selected.size() > 0
				&& (selected.get(0) == null || TextUtils.isEmpty(selected
						.get(0).getPath()))) {
			// Only the first entry is checked; a null or empty entry later in the list stays.
			selected.remove(0);
		}
		// Counted after the drop, so the title total leaves out an empty first image. For example,
		// 5 shared images with an empty first one give 4.
		totalCount = images.size();
	}

	private void initViews() {
		// Order matters. initHeader calls updateFinishButton, and initPager calls
		// updateCheckState, which needs the checkBox found in initBottom, so initBottom must run
		// before initPager.
		initHeader();
		initBottom();
		initPager();
	}

	private void initPager() {
		pager = (ViewPager) findViewById(R.id.viewpager);
		// ViewPager raises an offscreen limit below 1 to 1, so one page on each side of the
		// current page is still built.
		pager.setOffscreenPageLimit(0);
		adapter = new ImagePagerAdapter();
		pager.setAdapter(adapter);
		pager.setCurrentItem(currentIndex);
		// Runs before the page listener is attached, so the checkbox matches the starting image.
		updateCheckState();
		pager.setOnPageChangeListener(new DetailPageListener(this));
	}

	final void updateCheckState() {
		// Membership is tested with List.contains, so it depends on ImageEntity.equals. setChecked
		// notifies the DetailCheckListener set in initBottom whenever the checked state actually
		// changes.
		if (null != selected && selected.contains(images.get(currentIndex))) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
	}

	private void initHeader() {
		titleView = (TextView) findViewById(R.id.header_title);
		leftButton = (TextView) findViewById(R.id.header_left);

		rightText = (TextView) findViewById(R.id.tv_titlebar_right);
		rightContainer = findViewById(R.id.lin_header_right);
		titleBar = findViewById(R.id.title_bg);
        rightTextContainer = findViewById(R.id.lin_text_right);
		rightIcon = (ImageView) findViewById(R.id.iv_header_right);
	
		// One-based position over the count; for example, currentIndex 0 with 4 images gives 1/4.
		String title = (currentIndex + 1) + "/" + totalCount;
		titleView.setText(title);

		if (TYPE_SELECT == viewType) {
			rightContainer.setVisibility(View.GONE);
			rightTextContainer.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.VISIBLE);
			updateFinishButton();
		} else if (TYPE_DELETE == viewType) {
			rightTextContainer.setVisibility(View.GONE);
			rightContainer.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon
					.setImageResource(R.drawable.icon_album_delete);
		}
		// All three click listeners are set in every mode, whichever containers are visible.
		leftButton.setOnClickListener(this);
		rightTextContainer.setOnClickListener(this);
		rightContainer.setOnClickListener(this);

		/*
		 *　加载动画
		 */
		titleShowAnim = AnimationUtils.loadAnimation(this,
				R.anim.common_push_top_in);
		titleHideAnim = AnimationUtils.loadAnimation(this,
				R.anim.common_push_top_out);
	}

	/**
	 * 初始化点击的监听器
	 */
	private void initBottom() {
		bottomBar = findViewById(R.id.layout_bottom);
		checkLayout = findViewById(R.id.layout_check);
		checkBox = (CheckBox) findViewById(R.id.media_cbx);
		selectText = (TextView) findViewById(R.id.tv_select);

		// The bottom bar with the checkbox is shown only in select mode.
		if (TYPE_SELECT != viewType) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
		}
		checkLayout.setOnClickListener(this);

		checkBox.setOnCheckedChangeListener(new DetailCheckListener(this));

		bottomShowAnim = AnimationUtils.loadAnimation(this,
				R.anim.common_push_bottom_in);
		bottomHideAnim = AnimationUtils.loadAnimation(this,
				R.anim.common_push_bottom_out);
		
	}

	final void updateFinishButton() {
		// With nothing selected, the button is disabled and shows the plain label. With 2 selected
		// and a limit of 9, it reads 完成(2/9).
		if (null == selected || selected.size() <= 0) {
			rightText.setEnabled(false);
			rightText.setText("完成");
		} else {
			rightText.setEnabled(true);
			rightText.setText("完成(" + selected.size() + "/" + maxCount + ")");
		}
	}
	
	/**
	 * The lists and the listener are passed by reference through static fields, not through the
	 * intent; onCreate then works on copies of the lists.
	 */
	public static void start(Activity activity, int type, int index,
			int maxCount, ArrayList<ImageEntity> images,
			ArrayList<ImageEntity> selectedImages, SelectionListener listener) {
		Intent intent = new Intent(activity, AlbumImageDetailActivity.class);
		intent.putExtra("viewType", type);
		intent.putExtra("currentIndex", index);
		intent.putExtra("maxImageCount", maxCount);
		
		sharedImages = images;
		sharedSelected = selectedImages;
		AlbumImageDetailActivity.listener = listener;
		
		activity.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Clearing the statics drops the references to the caller's lists and listener once this
		// screen is gone.
		listener = null;
		sharedImages = null;
		sharedSelected = null;
		super.onDestroy();
	}

	/**
	 * 重新关闭或打开顶部和底部的控制栏
	 */
	final void toggleBars() {
		// Each branch starts the animation and then sets the final visibility. The bottom bar is
		// animated only in select mode, the only mode where it is shown.
		if (barsVisible) {
			titleBar.startAnimation(titleHideAnim);
			titleBar.setVisibility(View.GONE);
			if (TYPE_SELECT == viewType) {
				bottomBar.startAnimation(bottomHideAnim);
				bottomBar.setVisibility(View.GONE);
			}
		} else {
			titleBar.startAnimation(titleShowAnim);
			titleBar.setVisibility(View.VISIBLE);

			if (TYPE_SELECT == viewType) {
				bottomBar.startAnimation(bottomShowAnim);
				bottomBar.setVisibility(View.VISIBLE);
			}
		}
		barsVisible = !barsVisible;
	}

	/**
	 * 标题栏和底部栏的点击处理
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_left:
			onBackPressed();
			break;
		// 删除当前照片
		case R.id.lin_header_right:
			// The positive answer in the dialog is handled by DetailDeleteListener, which receives
			// this activity.
			MarketUtils.showAlertDialog(this, getString(R.string.hint),
					"要删除这张照片吗", getString(R.string.positive),
					new DetailDeleteListener(this));
			break;
		case R.id.lin_text_right:
			// With no listener set, the button does nothing and the screen stays open.
			if (null != listener) {
				listener.onConfirm(selected);
				finish();
			}
			break;
		case R.id.layout_check:
			// Toggling goes through setChecked, so the checkbox listener handles the change just
			// as it handles a direct tap.
			checkBox.setChecked(!checkBox.isChecked());
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// In delete mode, back counts as confirming and passes the current selected list. In
		// select mode it cancels, and view mode reports nothing. The screen then closes through
		// super.onBackPressed.
		if (TYPE_DELETE == viewType && null != listener) {
			listener.onConfirm(selected);
		}
		if (TYPE_SELECT == viewType && null != listener) {
			listener.onCancel();
		}
		super.onBackPressed();
	}
	
	public class ImagePagerAdapter extends PagerAdapter {
		/** 外部Activity，供DetailBarsToggleListener和PreviewLoadingListener使用 */
		final AlbumImageDetailActivity activity = AlbumImageDetailActivity.this;

		ImageLoader imageLoader = ImageLoader.getInstance();
		LayoutInflater inflater = getLayoutInflater();
		DisplayImageOptions displayOptions = MarketUtils
				.getDefaultDisplayOptions();

		PhotoView photoView;
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createItemView(container, position);
		}

		public ImagePagerAdapter() {
		}

		@Override
		public int getCount() {
			return null == images ? 0 : images.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so the
			// pages follow images after it changes.
			return POSITION_NONE;
		}

		
		public View createItemView(ViewGroup container, int position) {
			
			ImageEntity image = images.get(position);
			View itemView = inflater.inflate(
					R.layout.common_albums_item_loading, container, false);
			// An entry with an empty path gets the bare layout, which is neither filled nor added
			// to the container.
			if (TextUtils.isEmpty(image.getPath())) {
				return itemView;
			}
			PhotoView imageView = (PhotoView) itemView
					.findViewById(R.id.photoview);
			ImageView imageViewSmall = (ImageView) itemView
					.findViewById(R.id.simple_photo_small);
			ProgressBar progressBar = (ProgressBar) itemView
					.findViewById(R.id.simple_photo_progress);

			String thumbnailUrl = null;
			// Only paths containing http get a thumbnail URL; other paths pass null for the small
			// view.
			if (image.getPath().indexOf("http") >= 0) {
				thumbnailUrl = MarketUtils.toThumbnailUrl(image.getPath(), true);
			}

			imageLoader.displayImage(thumbnailUrl, imageViewSmall,
					displayOptions);

			// The full image is loaded from the path as stored, with no URL conversion.
			this.loadImage(image.getPath(), imageView, imageViewSmall,
					itemView, progressBar);

			MyViewPager mViewPager = (MyViewPager) container;
			mViewPager.addView(itemView, 0);
			imageView.setOnViewTapListener(tapListener);
			// Besides the tap listener, a click listener that receives this adapter is attached to
			// the image.
			imageView.setOnClickListener(new DetailBarsToggleListener(this));
			// The page position is stored as the image view's tag.
			imageView.setTag(position);
			return itemView;
		}

		@SuppressWarnings("deprecation")
		void loadImage(String url, ImageView image, ImageView imageSmall,
				View view, ProgressBar progressBar) {
			if (imageLoader != null) {
				imageLoader.displayImage(url, image, displayOptions,
						new PreviewLoadingListener(this, progressBar,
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
			return view == object;
		}


	}



}
