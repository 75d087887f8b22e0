/*
 * Builds a confirmation dialog from the common_dialog_inquiry layout. A Builder collects a title,
 * message, button labels and listeners, an edit mode, a custom view or multi-choice items, and
 * create() inflates the layout and shows or hides each part. Button taps go through
 * PositiveClickListener and NegativeClickListener, which read the Builder's listener fields and
 * pass the dialog on. The positive path first copies the edit box text into the dialog's message
 * field. create() fills the Builder's view fields, so those listeners and getEditText rely on it
 * having run.
 */
package com.selvivia.android.market.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivia.android.market.R;

public class InquiryDialog extends Dialog {
	/**EditText中的信息*/
	private String message;

	/**
	 * create() uses this constructor with the R.style.Dialog theme.
	 */
	public InquiryDialog(Context context, int theme) {
		super(context, theme);
	}

	public InquiryDialog(Context context) {
		super(context);
	}

	/**
	 * PositiveClickListener fills this from the edit box just before the positive listener runs,
	 * so the value is null until the first positive click.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * findViewById searches the content that create() sets, so this only has an effect after
	 * create(). A null text leaves the current text unchanged.
	 */
	public void setContentText(String text){
		if(text != null)
			((TextView) findViewById(R.id.inquiry_dialog_content)).setText(text);
	}
	
	/**
	 * Zero is ignored because it is never a valid resource id.
	 */
	public void setContentResId(int resId){
		if(resId != 0)
			((TextView)findViewById(R.id.inquiry_dialog_content)).setText(resId);
	}
	
    /**显示确认是否退出Activity对话框*/
   	public static void showExitConfirm(Activity context){
   		// The labels are crossed on purpose: R.string.negative goes in the positive slot and
   		// R.string.positive in the negative slot. As a result, the activity-finishing action sits
   		// behind the negative button.
   		new InquiryDialog.Builder(context).
   		setMessageRes(R.string.tips_exit_edit).
   		setPositiveButtonRes(R.string.negative, new DismissExitConfirmListener()).
   		setNegativeButtonRes(R.string.positive, new FinishActivityClickListener(context)).create().show();
   	}
    
   	/**显示确认是否退出Activity对话框*/
	public static void showConfirm(Activity context, OnClickListener listener) {
		// The message is fixed text, not a resource. A null listener falls back to
		// DefaultFinishClickListener, so by default the button labelled R.string.positive ends the
		// activity.
		new InquiryDialog.Builder(context).setMessage("是否确认退出？").setPositiveButtonRes(R.string.negative, new DismissNegativeListener())
				.setNegativeButtonRes(R.string.positive, listener != null ? listener : new DefaultFinishClickListener(context)).create().show();
	}
	
	/**
	 * Reports stable ids equal to positions, so the multiple-choice ListView can track checked
	 * rows by id. Each id equals the matching index into the Builder's checkedItems.
	 */
	private static class MultiChoiceAdapter extends ArrayAdapter<CharSequence>{

		public MultiChoiceAdapter(Context context, int layout, int textViewResourceId, CharSequence[] objects) {
			super(context, layout, textViewResourceId, objects);
		}
		
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
	}


	/**
	 * 对话框样式
	 */
	public static class Builder {
		/**
		 * Used for string lookups, layout inflation, drawables and the ListView built in
		 * multi-choice mode.
		 */
		private Context context;
		/**对话框标题*/
		private String title;
		/**对话框消息*/
		private String message;
		/**带输入框的选择。若为true，则提供输入框**/
		private boolean editEnabled = false;
		/**PositiveButton显示文本*/
		private String positiveText;
		/**NegativeButton显示文本*/
		private String negativeText;
		/**PositiveButton响应事件*/
		OnClickListener positiveListener;
		/**NegativeButton响应事件*/
		OnClickListener negativeListener;
		/**点击对话框以外的区域，如果为true，对话框消失*/
		private boolean cancelOnTouchOutside = true;
		/**提供列表项以供选择*/
		private String[] items;
		/**提供自定义View*/
		private View customView;
		/**提供列表项选择框监听器**/
		android.content.DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
		/**多选模式*/
		private boolean multiChoiceMode = false;
		/*多选框设置*/
		boolean[] checkedItems;
		/**
		 * Set by create() and read by PositiveClickListener on every positive click, so a positive
		 * button only works on a dialog built by create().
		 */
		EditText editText;
		/*标题布局  和 标题控件*/
		private View titleLayout;
		private TextView titleView;
		private TextView contentView;

		
		/** 构造方法 */
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Returns null until create() has run.
		 */
		public EditText getEditText(){
			return editText;
		}

		/**
		 * checkedItems may be null. If given, it is changed in place as rows are toggled and must
		 * be at least as long as items, because the click listener writes checkedItems[position].
		 */
		public Builder setMultiChoiceItems(String[] items, boolean[] checkedItems, android.content.DialogInterface.OnMultiChoiceClickListener listener) {
			this.items = items;
			this.multiChoiceListener = listener;
			this.checkedItems = checkedItems;
			this.multiChoiceMode = true;
			return this;
		}
		
		public Builder setEditEnabled(boolean editEnabled) {
			this.editEnabled = editEnabled;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessageRes(int messageRes) {
			// getText returns a CharSequence, so this cast works only for plain-text resources; a
			// styled string resource makes the cast throw.
			this.message = (String) context.getText(messageRes);
			return this;
		}

		public Builder setTitleRes(int titleRes) {
			this.title = (String) context.getText(titleRes);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancel) {
			this.cancelOnTouchOutside = cancel;
			return this;
		}

		public Builder setCustomView(View view) {
			this.customView = view;
			return this;
		}

		/**
		 * A null listener still shows the button with its label, but the button gets no click
		 * handler, so tapping it does nothing.
		 */
		public Builder setPositiveButtonRes(int positiveTextRes, OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveTextRes);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveText, OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButtonRes(int negativeTextRes, OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeTextRes);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText, OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public InquiryDialog create() {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call builds a new dialog and rebinds the Builder's view fields to that dialog's
			// layout.
			final InquiryDialog dialog = new InquiryDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.common_dialog_inquiry, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			titleLayout = layout.findViewById(R.id.layout_title);
			titleView = ((TextView) layout.findViewById(R.id.inquiry_dialog_title));
			contentView = ((TextView) layout.findViewById(R.id.inquiry_dialog_content));
			editText = ((EditText) layout.findViewById(R.id.inquiry_dialog_edit));

			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
				// The button listeners never dismiss the dialog themselves; the supplied listener
				// must do that, as DismissNegativeListener does.
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(this, dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
				// With one button hidden, the divider goes too and the remaining button gets the
				// common_pop_up_window_btn_selector background.
				layout.findViewById(R.id.vLine).setVisibility(View.GONE);
				((Button) layout.findViewById(R.id.negativeButton)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pop_up_window_btn_selector));
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(this, dialog));
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
				layout.findViewById(R.id.vLine).setVisibility(View.GONE);
				((Button) layout.findViewById(R.id.positiveButton)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pop_up_window_btn_selector));
			}

			// A null or empty title hides the whole title bar, not just the text.
			if (!TextUtils.isEmpty(title)) {
				titleLayout.setVisibility(View.VISIBLE);
				titleView.setText(title);
			} else {
				titleLayout.setVisibility(View.GONE);
			}

			// Only one content mode applies, in the order message, then edit box, then custom
			// view. For example, a message together with editEnabled true shows only the message
			// and hides the edit box.
			if (!TextUtils.isEmpty(message)) {
				contentView.setText(message);
				contentView.setVisibility(View.VISIBLE);
				editText.setVisibility(View.GONE);
			} else if (editEnabled) {
				contentView.setVisibility(View.GONE);
				editText.setVisibility(View.VISIBLE);
				// When the edit box gains or loses focus, the window's soft keyboard is set to
				// always visible.
				editText.setOnFocusChangeListener(new SoftInputFocusListener(this, dialog));
			} else if (customView != null) {
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
			// This runs after the branch above and empties R.id.content before adding the list, so
			// any custom view placed there is replaced.
			if(multiChoiceMode){
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				ListView listView = new ListView(context);
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				MultiChoiceAdapter arrayAdapter = new MultiChoiceAdapter(context, R.layout.common_item_multichoice, R.id.tvChoiceName, items);
				listView.setAdapter(arrayAdapter);
				// Rows are pre-checked by index, where row i shows items[i].
				if(checkedItems != null){
					for(int i=0; i<checkedItems.length; i++){
						listView.setItemChecked(i, checkedItems[i]);
					}
				}
				// After the ListView toggles a row, this listener copies the new state into
				// checkedItems and notifies multiChoiceListener.
				listView.setOnItemClickListener(new MultiChoiceItemClickListener(this, listView, dialog));
				((LinearLayout) layout.findViewById(R.id.content)).addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// The dialog width comes from R.dimen.app_dialog_width rather than from the layout.
			lp.width = context.getResources().getDimensionPixelSize(R.dimen.app_dialog_width);
			dialog.getWindow().setAttributes(lp);
			// Defaults to true, so a tap outside the dialog cancels it unless the caller turned
			// this off.
			dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
			dialog.setContentView(layout);
			return dialog;
		}
		
	}

}
