/*
 * Wraps the header views of an activity's layout, found by id through the activity, and exposes
 * chainable setters that show, hide, fill or rewire them. Most resource setters treat -1 as "none"
 * and hide their target instead of loading it. Construction looks the views up and then installs
 * default back handlers on the left text and logo. setLeftClickListener replaces those handlers,
 * and reset repeats the lookup and puts them back. setCustomView swaps the standard bar for an
 * inflated layout or hides the header area.
 */
package com.selvivia.android.market.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivia.android.market.R;

public class HeaderBar {
	
	RelativeLayout actionBar;
	RelativeLayout spaceLayout;
	Activity activity;
	TextView title;  //title bar
	TextView leftText;
	TextView rightTitle;
	TextView unreadLeftBadge;
	ImageView leftIcon, rightIcon1, rightIcon2,rightIcon3,rightIcon4, logo;
	LinearLayout leftContainer;
	LinearLayout rightContainer1, rightContainer2, rightContainer3, rightContainer4;
	LinearLayout textRightContainer;
	/**
	 * Last view inflated by setCustomView; a later -1 call returns it, or null if nothing was ever
	 * inflated.
	 */
	private View contentView;
	View headerView;
	
	RelativeLayout titleBackground;
	
	/**
	 * Full constructor: every header view is looked up. The activity's content view must already
	 * be set, or findViewById returns null and setListeners fails on leftText.
	 */
	public HeaderBar(Activity activity) {
		this.activity = activity;
		initViews();
	}
	
	/**
	 * Shared by the first constructor and reset, so calling it again replaces the cached views and
	 * reattaches the default back listeners.
	 */
	private void initViews(){
		title = (TextView) activity.findViewById(R.id.header_title);
		leftText = (TextView) activity.findViewById(R.id.header_left);
		unreadLeftBadge = (TextView) activity.findViewById(R.id.unread_left);
		rightTitle = (TextView) activity.findViewById(R.id.tv_titlebar_right);
		
		leftIcon = (ImageView) activity.findViewById(R.id.iv_header_left);
		
		rightIcon1 = (ImageView) activity.findViewById(R.id.iv_header_right1);
		rightIcon2 = (ImageView) activity.findViewById(R.id.iv_header_right2);
		rightIcon3 = (ImageView) activity.findViewById(R.id.iv_header_right3);
		rightIcon4 = (ImageView) activity.findViewById(R.id.iv_header_right4);
		
		textRightContainer = (LinearLayout) activity.findViewById(R.id.lin_text_right);
		
		logo = (ImageView) activity.findViewById(R.id.iv_logo);
		
		leftContainer = (LinearLayout) activity.findViewById(R.id.lin_header_left);
		
		rightContainer1 = (LinearLayout) activity.findViewById(R.id.lin_header_right1);		
		rightContainer2 = (LinearLayout) activity.findViewById(R.id.lin_header_right2);
		rightContainer3 = (LinearLayout) activity.findViewById(R.id.lin_header_right3);
		rightContainer4 = (LinearLayout) activity.findViewById(R.id.lin_header_right4);
		spaceLayout = (RelativeLayout) activity.findViewById(R.id.baselayout_vg_spc);
		titleBackground = (RelativeLayout) activity.findViewById(R.id.title_bg);
		actionBar = (RelativeLayout) activity.findViewById(R.id.baselayout_vg_actionbar);
		
		setListeners();
	}
	
	/**
	 * Lighter constructor: leftContainer, the four right containers, the unread badge, rightTitle
	 * and textRightContainer stay null. Setters that use these without a null check, such as
	 * setLeftIcon, setRightIconN, the container click setters and showUnreadBadge, need reset
	 * first; the null-checked ones do nothing.
	 */
	public HeaderBar(Activity activity, View headerView) {
		this.headerView = headerView;
		this.activity = activity;
		title = (TextView) activity.findViewById(R.id.header_title);
		leftText = (TextView) activity.findViewById(R.id.header_left);
		leftIcon = (ImageView) activity.findViewById(R.id.iv_header_left);
		logo = (ImageView) activity.findViewById(R.id.iv_logo);
		rightIcon1 = (ImageView) activity.findViewById(R.id.iv_header_right1);
		rightIcon2 = (ImageView) activity.findViewById(R.id.iv_header_right2);
		rightIcon3 = (ImageView) activity.findViewById(R.id.iv_header_right3);
		rightIcon4 = (ImageView) activity.findViewById(R.id.iv_header_right4);
		spaceLayout = (RelativeLayout) activity.findViewById(R.id.baselayout_vg_spc);
		titleBackground = (RelativeLayout) activity.findViewById(R.id.title_bg);
		actionBar = (RelativeLayout) activity.findViewById(R.id.baselayout_vg_actionbar);
		setListeners();
	}
	
	public RelativeLayout getTitleBackground(){
		return titleBackground;
	}	
	

	/**
	 * Both left views get the same behaviour: onBackPressed, falling back to finish. leftContainer
	 * gets no default listener, so it stays inert until setLeftContainerClickListener is called.
	 */
	public HeaderBar setListeners(){
		leftText.setOnClickListener(new HeaderBackListener(this));
        logo.setOnClickListener(new HeaderBackFallbackListener(this));
		return this;
	}
	
	public void hideTitleBackground(){
		titleBackground.setVisibility(View.GONE);
	}
	
	public void setTitleBackgroundVisible(boolean visible){
		titleBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * -1 makes the bar transparent rather than hiding it, so its children stay visible.
	 */
	public HeaderBar setTitleBackgroundRes(int backgroundRes){
		if(backgroundRes != -1) {
			titleBackground.setBackgroundResource(backgroundRes);
		} else {
            titleBackground.setBackgroundResource(android.R.color.transparent);
		}
		return this;
	}

	/**
	 * A valid resource shows both the icon and its container. -1 only makes the icon INVISIBLE, so
	 * the container keeps its space and any click listener it has.
	 */
	public HeaderBar setLeftIcon(int drawableRes){
		if(drawableRes != -1) {
			leftIcon.setImageResource(drawableRes);
			leftIcon.setVisibility(View.VISIBLE);
			leftContainer.setVisibility(View.VISIBLE);
		} else {
			leftIcon.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	/**
	 * Same pattern for the first right slot: setRightIcon1(-1) after a real icon leaves
	 * rightContainer1 visible and clickable, with an invisible icon inside it.
	 */
	public HeaderBar setRightIcon1(int drawableRes) {
		if(drawableRes != -1) {
			rightIcon1.setImageResource(drawableRes);
			rightIcon1.setVisibility(View.VISIBLE);
			rightContainer1.setVisibility(View.VISIBLE);
		} else {
			rightIcon1.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	/**
	 * Also clears the icon's and the container's backgrounds to transparent so only the image
	 * shows; the -1 branch leaves those backgrounds as they were.
	 */
	public HeaderBar setRightIcon1WithBg(int drawableRes) {
		if(drawableRes != -1) {
			rightIcon1.setImageResource(drawableRes);
			rightIcon1.setBackgroundResource(android.R.color.transparent);
			rightIcon1.setVisibility(View.VISIBLE);
			rightContainer1.setVisibility(View.VISIBLE);
			rightContainer1.setBackgroundResource(android.R.color.transparent);
		} else {
			rightIcon1.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	public HeaderBar setRightIcon2(int drawableRes){
		if(drawableRes != -1){
			rightIcon2.setImageResource(drawableRes);
			rightIcon2.setVisibility(View.VISIBLE);
			rightContainer2.setVisibility(View.VISIBLE);
		}else{
			rightIcon2.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	public HeaderBar setRightIcon2WithBg(int drawableRes){
		if(drawableRes != -1){
			rightIcon2.setImageResource(drawableRes);
			rightIcon2.setBackgroundResource(android.R.color.transparent);
			rightContainer2.setBackgroundResource(android.R.color.transparent);
			rightContainer2.setVisibility(View.VISIBLE);
			rightIcon2.setVisibility(View.VISIBLE);
		}else{
			rightIcon2.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	public HeaderBar setRightIcon3(int drawableRes){
		if(drawableRes != -1){
			rightIcon3.setImageResource(drawableRes);
			rightIcon3.setVisibility(View.VISIBLE);
			rightContainer3.setVisibility(View.VISIBLE);
		}else{
			rightIcon3.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	/**
	 * Sets the logo's background, not its image. -1 removes the logo with GONE, which frees its
	 * space, unlike the icons' INVISIBLE.
	 */
	public HeaderBar setLogoBackground(int drawableRes){
		if(drawableRes != -1){
			logo.setBackgroundResource(drawableRes);
			logo.setVisibility(View.VISIBLE);
		}else{
			logo.setVisibility(View.GONE);
		}
		return this;
	}
	
	public HeaderBar setRightIcon3WithBg(int drawableRes){
		if(drawableRes != -1){
			rightIcon3.setImageResource(drawableRes);
			rightIcon3.setBackgroundResource(android.R.color.transparent);
			rightIcon3.setVisibility(View.VISIBLE);
			rightContainer3.setVisibility(View.VISIBLE);
			rightContainer3.setBackgroundResource(android.R.color.transparent);
		}else{
			rightIcon3.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	public HeaderBar setRightIcon4(int drawableRes){
		if(drawableRes != -1){
			rightIcon4.setImageResource(drawableRes);
			rightIcon4.setVisibility(View.VISIBLE);
			rightContainer4.setVisibility(View.VISIBLE);
		}else{
			rightIcon4.setVisibility(View.INVISIBLE);
		} 
		return this;
	}
	
	public HeaderBar setRightIcon4WithBg(int drawableRes){
		if(drawableRes != -1){
			rightIcon4.setImageResource(drawableRes);
			rightIcon4.setBackgroundResource(android.R.color.transparent);
			rightIcon4.setVisibility(View.VISIBLE);
			rightContainer4.setVisibility(View.VISIBLE);
			rightContainer4.setBackgroundResource(android.R.color.transparent);
		}else{
			rightIcon4.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	/**
	 * -1 hides the text with INVISIBLE, so its width is still reserved in the bar.
	 */
	public HeaderBar setLeftText(int stringRes){
		if(stringRes != -1){
			leftText.setVisibility(View.VISIBLE);
			leftText.setText(stringRes);
		} else {
			leftText.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	/**
	 * setCompoundDrawables draws with the drawable's own bounds, so they are first set to its
	 * minimum size; with empty bounds nothing would show. The existing text is left unchanged.
	 */
	public HeaderBar setLeftDrawable(Context context, int drawableRes){
		if(drawableRes != -1){
			Drawable drawable= context.getResources().getDrawable(drawableRes);  
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight()); 
			leftText.setCompoundDrawables(drawable, null, null, null);
			leftText.setVisibility(View.VISIBLE);
		} else {
			leftText.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	/**
	 * Switches the left view to plain text: compound drawables are removed and a 10 px left
	 * padding (raw pixels, not dp) is applied. Null or empty text hides the view instead.
	 */
	public HeaderBar setLeftTextOnly(String text){
		if(!TextUtils.isEmpty(text)){
			leftText.setCompoundDrawables(null, null, null, null);
			leftText.setPadding(10, 0, 0, 0);
			leftText.setVisibility(View.VISIBLE);
			leftText.setText(text);
		} else {
			leftText.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	public HeaderBar setTitleClickListener(View.OnClickListener listener){
		title.setOnClickListener(listener);
		return this;
	}

    public void setTitleClickable(boolean isClickable){
        title.setClickable(isClickable);
    }
	
	/**
	 * Replaces the default back listeners on both leftText and logo; a later reset or setListeners
	 * call puts the back listeners back.
	 */
	public HeaderBar setLeftClickListener(View.OnClickListener listener){
		leftText.setOnClickListener(listener);
		logo.setOnClickListener(listener);
		return this;
	}
	
	public HeaderBar setLeftContainerClickListener(View.OnClickListener listener){
		leftContainer.setOnClickListener(listener);
		return this;
	}
	
	public HeaderBar setRightContainer1ClickListener(View.OnClickListener listener){
		rightContainer1.setOnClickListener(listener);
		return this;
	}
	
	public HeaderBar setRightContainer2ClickListener(View.OnClickListener listener){
		rightContainer2.setOnClickListener(listener);
		return this;
	}
	public HeaderBar setRightContainer3ClickListener(View.OnClickListener listener){
		rightContainer3.setOnClickListener(listener);
		return this;
	}
	public HeaderBar setRightContainer4ClickListener(View.OnClickListener listener){
		rightContainer4.setOnClickListener(listener);
		return this;
	}
	
	/**
	 * Null-checked, so this does nothing when the container was never looked up.
	 */
	public void setRightContainer1Visibility(int visibility) {
	   if(rightContainer1 != null){
		   rightContainer1.setVisibility(visibility);
	   }
	}
	
	public void setRightContainer2Visibility(int visibility) {
		   if(rightContainer2 != null){
			   rightContainer2.setVisibility(visibility);
		   }
	}
	public void setRightContainer3Visibility(int visibility) {
		   if(rightContainer3 != null){
			   rightContainer3.setVisibility(visibility);
		   }
	}	
	public void setRightContainer4Visibility(int visibility) {
		   if(rightContainer4 != null){
			   rightContainer4.setVisibility(visibility);
		   }
	}	
	
	/**
	 * Changes only the icon; its container keeps its own visibility.
	 */
	public HeaderBar setRightIcon1Visibility(int visibility){
		rightIcon1.setVisibility(visibility);
		return this;
	}
	
	
	public HeaderBar hideLeftText(){
		if(leftText!= null){
			leftText.setVisibility(View.GONE);
		}
		return this;
	}

	public HeaderBar hideLogo(){
		if(logo != null){
			logo.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * -1 removes the title with GONE, unlike the INVISIBLE used by the icon setters.
	 */
	public HeaderBar setTitle(int stringRes){
		if(stringRes != -1){
			title.setText(stringRes);
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}
		return this;
	}
	
	/**
	 * Any exception from setText, such as one from a null title view, is printed and swallowed, so
	 * the call always returns this.
	 */
	public HeaderBar setTitle(String titleStr){
		try {
			title.setText(titleStr);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	/**
	 * The arrow is bounded to a fixed 40×40 px whatever the screen density. false clears every
	 * compound drawable on the title, not only the arrow.
	 */
	public void setTitleRightArrow(boolean hasRightArrow){
		if(title != null){
			if(hasRightArrow){
				Drawable drawable= activity.getResources().getDrawable(R.drawable.common_icon_title_right);
				drawable.setBounds(0, 0, 40, 40); 
				title.setCompoundDrawables(null, null, drawable, null);
			}else{
				title.setCompoundDrawables(null, null, null, null);
			}
		}
	}
	
    /**
     * -1 hides the space layout, the action bar and the title background, and returns the earlier
     * custom view without removing it. Otherwise the layout is inflated without a parent, so its
     * XML root layout params are dropped. MATCH_PARENT in both directions is therefore applied
     * explicitly before the view replaces what spaceLayout held.
     */
    public View setCustomView(int customRes) {
    	if(customRes == -1) {
    		spaceLayout.setVisibility(View.GONE);
    		actionBar.setVisibility(View.GONE);
    		
    		titleBackground.setVisibility(View.GONE);
    	} else {
	    	LayoutInflater inflater = LayoutInflater.from(activity);
	    	contentView = inflater.inflate(customRes, null);
	    	LinearLayout.LayoutParams contentViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	                LinearLayout.LayoutParams.MATCH_PARENT);
	    	contentView.setLayoutParams(contentViewLayoutParams);
	    	spaceLayout.removeAllViews();//防止两次setCustomView时，自定义View没有重新显示
	    	spaceLayout.addView(contentView);
	    	
	    	titleBackground.setVisibility(View.GONE);
    	}
    	
    	return contentView;
    }
    
    /**
     * Re-runs the full lookup. This fills fields the lighter constructor left null and also resets
     * leftText and logo to the default back listeners.
     */
    public void reset() {
    	initViews();
    }
    
    /**
     * The branch depends only on whether both views exist, not on the text, so any string, even an
     * empty one, shows the container. The else branch clears and hides whichever of the two views
     * exists.
     */
    public void setRightText(String text){
    	if(textRightContainer != null && rightTitle != null){
    		rightTitle.setText(text);
    		textRightContainer.setVisibility(View.VISIBLE);
    		rightTitle.setVisibility(View.VISIBLE);
    	}else{
    		if(rightTitle != null){
    			rightTitle.setText("");
    			rightTitle.setVisibility(View.GONE);
    		}
    		if(textRightContainer != null){
    			textRightContainer.setVisibility(View.GONE);
    		}
    	}
    }
    
    public void setRightTextRes(int stringRes){
    	if(textRightContainer != null && rightTitle != null){
    		rightTitle.setText(stringRes);
    		textRightContainer.setVisibility(View.VISIBLE);
    		rightTitle.setVisibility(View.VISIBLE);
    	}else{
    		if(rightTitle != null){
    			rightTitle.setText("");
    			rightTitle.setVisibility(View.GONE);
    		}
    		if(textRightContainer != null){
    			textRightContainer.setVisibility(View.GONE);
    		}
    	}
    }
    
    public void setRightTextColor(int color) {
    	if(rightTitle != null){
    		rightTitle.setTextColor(color);
    	}	
    }
    
    /**
     * Colours the right text as well as the title.
     */
    public void setTitleTextColor(int color){
    	if(rightTitle != null){
    		rightTitle.setTextColor(color);
    	}
    	if(title != null){
    		title.setTextColor(color);
    	}
    }
    
    /**
     * A null listener also hides the whole right-text container. textRightContainer is not
     * null-checked on that path, so it must have been looked up.
     */
    public void setRightTextClickListener(View.OnClickListener listener) {
    	if(rightTitle != null){
    		rightTitle.setOnClickListener(listener);
    	}
    	if(listener == null){
    		textRightContainer.setVisibility(View.GONE);
    	}
    }
    
    public void setRightTextEnabled(boolean enabled) {
    	if(rightTitle != null){
    		rightTitle.setEnabled(enabled);
    	}
    }
    
    public void showUnreadBadge() {
    	unreadLeftBadge.setVisibility(View.VISIBLE);
    }

    public void hideUnreadBadge() {
    	unreadLeftBadge.setVisibility(View.GONE);
    }    
}
