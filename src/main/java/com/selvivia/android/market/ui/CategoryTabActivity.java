/*
 * Shows a two-panel category picker: a list of top-level categories, and a list of sub-categories
 * that slides in from the right. The category list is passed in through a static field that
 * start() sets before launching, so onCreate reads it and finishes at once if it is null. Taps on
 * either list and on the error button go to separate listener classes, which get this activity.
 * Every touch reaches the gesture detector first in dispatchTouchEvent. A rightward fling while
 * the second panel is shown clears the selection, slides the first panel back and hides the
 * second.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.Category;
import com.selvivia.android.market.ui.adapter.CategoryAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabActivity extends BaseLoadingActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener
{

	private static final String TAG = "CategoryTabActivity";

	/**
	 * Static, so it holds whatever list the last start() call passed, and it outlives each
	 * instance; every start() overwrites it.
	 */
	private static List<Category> categoryList;
	List<Category> topCategories = new ArrayList<Category>();
	List<Category> subCategories = new ArrayList<Category>();

	boolean isTouching = false;

	ListView listOne;
	private CategoryAdapter adapterOne;
	LinearLayout layoutOne;

	private ListView listTwo;
	CategoryAdapter adapterTwo;
	private LinearLayout layoutTwo;

	private Button errorButton;

	/**
	 * Guards showSecondPanel against replaying the slide-in, and tells onFling whether there is a
	 * panel to close.
	 */
	private boolean secondPanelShown = false;
	int screenWidth;
	private GestureDetector flingDetector;

	@Override
	public int getLayoutId()
	{
		return R.layout.tab_sort;
	}

	@Override
	public void onCreate(Bundle savedBundle)
	{
		super.onCreate(savedBundle);
		// Aliases the same list object as the static field, so the bSelected and bImageVisible
		// flags set below land on the shared Category objects.
		topCategories = categoryList;
		// The static is null when the activity is launched without start() having set it. In that
		// case finish() and return skip initViews, so no view field is ever assigned.
		if (categoryList == null)
		{
			finish();
			return;
		}
		// Seeds the second list with the first category's children, copied into a new list.
		// categoryList must therefore hold at least one element, because get(0) is read without a
		// check.
		subCategories = new ArrayList<Category>(categoryList.get(0).getSubCategoryList());
		initViews();
		// reset() hides the error button, so it has to run after initViews has looked that button
		// up.
		reset();
	}

	private void initViews()
	{
		// The adapter gets topCategories itself, so changing flags on its items and calling
		// notifyDataSetChanged is enough to redraw the rows.
		adapterOne = new CategoryAdapter(activity, R.layout.sort_list_item, topCategories,1);
		listOne = (ListView) findViewById(R.id.listOne);
		listOne.setAdapter(adapterOne);

		adapterTwo = new CategoryAdapter(activity, R.layout.sort_list_item, subCategories, 2);
		listTwo = (ListView) findViewById(R.id.listTwo);
		listTwo.setDividerHeight(1);
		listTwo.setAdapter(adapterTwo);

		layoutOne = (LinearLayout) findViewById(R.id.linearListOne);
		layoutTwo = (LinearLayout) findViewById(R.id.linearListTwo);

		errorButton = (Button) findViewById(R.id.list_error_btn);

		// Passing the activity as the listener routes the detected gestures to onFling and the
		// other callbacks below.
		flingDetector = new GestureDetector(this);

		bindListeners();

		// Cached for the panel width in showFirstPanel and the second panel's left margin.
		screenWidth = CommonUtils.getScreenWidth(this);
	}

	/**
	 * Sets the image flag on every top-level category, then redraws list one.
	 */
	public void setImagesVisible(final boolean bImageVisible)
	{
		final int size = topCategories.size();
		for (int i = 0; i < size; i++)
		{
			topCategories.get(i).bImageVisible = bImageVisible;
		}
		adapterOne.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy()
	{
		// the lists are never set up when onCreate finished early
		if (topCategories != null)
		{
			// Puts the image flag back to true on the shared Category objects, since the static
			// field and the caller still hold them after this instance is gone.
			setImagesVisible(true);
		}
		super.onDestroy();
	}

	/**
	 * Marks at most one row as selected. For a five-item list, index 2 sets only item 2 to true;
	 * an index outside 0..4 leaves every row false.
	 */
	public void selectItem(final int index)
	{
		final int size = topCategories.size();
		for (int i = 0; i < size; i++)
		{
			if (index == i)
			{
				topCategories.get(i).bSelected = true;
			}
			else
			{
				topCategories.get(i).bSelected = false;
			}
		}
		adapterOne.notifyDataSetChanged();
	}

	public void clearSelection()
	{
		final int size = topCategories.size();
		for (int i = 0; i < size; i++)
		{
			topCategories.get(i).bSelected = false;
		}
		adapterOne.notifyDataSetChanged();
	}

	@Override
	public void onReload()
	{

	}

	@Override
	public void onClick(View v)
	{

	}

	private void bindListeners()
	{
		// Each listener is built with the activity, so its clicks can call back into methods such
		// as showSecondPanel and selectItem.
		listOne.setOnItemClickListener(new CategoryTabItemClickListener(this));
		listTwo.setOnItemClickListener(new CategoryResultClickListener(this));
		errorButton.setOnClickListener(new CategoryTabRefreshClickListener(this));
	}


	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_TOP_EXIT);
	}

	/**
	 * Runs the hide and slide-in pair only when the second panel is not already out, so a repeated
	 * call does nothing.
	 */
	void showSecondPanel(final int index)
	{
		if (!secondPanelShown)
		{
			hideFirstPanel(index);
			animateSecondPanelIn();
		}
	}

	final void reset()
	{
		hideError();
	}

	private void hideError()
	{
		errorButton.setVisibility(View.GONE);
	}

	private void hideFirstPanel(final int index)
	{
		final Animation a = AnimationUtils.loadAnimation(this,
				R.anim.smooth_out_left);
		// setFillAfter keeps the panel drawn where the animation ends; the view's layout position
		// itself does not move.
		a.setFillAfter(true);
		// The listener class receives this animation's start and end callbacks.
		a.setAnimationListener(new CategoryTabAnimationListener(this));
		layoutOne.startAnimation(a);
	}

	private void showFirstPanel()
	{
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutOne.getLayoutParams();
		// Restores the first panel to the full screen width on its way back in.
		params.width = screenWidth;
		layoutOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.streak_bg));
		listOne.setDividerHeight(1);
		setImagesVisible(true);

		final Animation a = AnimationUtils.loadAnimation(this, R.anim.smooth_in_left);
		a.setFillAfter(true);
		layoutOne.startAnimation(a);
	}

	private void animateSecondPanelIn()
	{

		final Animation a = AnimationUtils.loadAnimation(this,
				R.anim.smooth_out_right);
		layoutTwo.startAnimation(a);
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutTwo.getLayoutParams();
		// Places the second panel about 40% across the screen. For example, screenWidth 720 gives
		// 720 * 0.4 - 30 = 258 pixels.
		params.leftMargin = (int) (screenWidth * 0.4 - 30);
		layoutTwo.setLayoutParams(params);
		secondPanelShown = true;
		layoutTwo.setVisibility(View.VISIBLE);

	}

	private void animateSecondPanelOut()
	{
		final Animation a = AnimationUtils.loadAnimation(this,
				R.anim.smooth_in_right);
		layoutTwo.startAnimation(a);
		// Clearing the flag lets the next showSecondPanel call animate the panel in again.
		secondPanelShown = false;
		layoutTwo.setVisibility(View.GONE);
	}

	@Override
	public boolean onDown(final MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY)
	{
		// A fling counts as rightward when x grows by more than 150 pixels and y drifts by less
		// than 150. For example, x going from 100 to 300 with a y change of 40 qualifies.
		if ((e2.getX() - e1.getX()) > 150 && Math.abs(e2.getY() - e1.getY()) < 150)
		{// 向右滑动
			if (secondPanelShown)
			{
				clearSelection();
				showFirstPanel();
				animateSecondPanelOut();
			}

		}
		else if ((e1.getX() - e2.getX()) > 150 && Math.abs(e2.getY() - e1.getY()) < 150)
		{ // 向左滑动

		}
		// Returning false reports the fling as not consumed.
		return false;
	}

	@Override
	public void onLongPress(final MotionEvent event)
	{

	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(final MotionEvent event)
	{
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent event)
	{
		// The detector sees each event before the views do. The event reaches normal view dispatch
		// only when the detector reports it did not consume it.
		boolean result = flingDetector.onTouchEvent(event);
		if (!result)
		{
			result = super.dispatchTouchEvent(event);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		flingDetector.onTouchEvent(event);
		CommonUtils.logError(TAG, "onTouchEvent-->");
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			// An ACTION_UP clears isTouching. The method then returns true for every action, so
			// this activity claims any touch that reaches it here.
			isTouching = false;
			break;

		default:
			break;
		}
		return true; // indicate event was handled
	}

	@Override
	protected void onNewIntent(final Intent intent)
	{
		// A new intent delivered to a running instance hides the error button again before the
		// base class handles it.
		reset();
		super.onNewIntent(intent);
	}
	
	 public static void start(Activity activity, List<Category> categories, int requestcode){
		Intent intent = new Intent(activity, CategoryTabActivity.class);
		// The static field has to be set before startActivityForResult, because the new instance
		// reads it in onCreate.
		categoryList = categories;
		activity.startActivityForResult(intent, requestcode);
		ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_TOP_ENTER);
	 }

}
