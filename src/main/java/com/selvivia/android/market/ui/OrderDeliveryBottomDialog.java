/*
 * Builds a bottom-anchored dialog with two wheels, one for days and one for time slots. The
 * current choices are kept in selectedDay and selectedTime and shown together in timeView.
 * Although the class extends Activity, it is used as a plain object: createDialog is the entry
 * point and must run before updateTimeText, because it assigns timeView and the wheels. The cancel
 * and OK buttons, and both wheels, get listener objects built with this instance (and the dialog
 * for the buttons), and callers receive the result through DeliveryTimeListener.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.widget.wheelview.WheelView;
import com.selvivia.android.market.util.MarketUtils;

import java.util.List;

/*
 * A screen bottom dialog 
 */
public class OrderDeliveryBottomDialog extends Activity {

    Context context;

    String selectedDay;

    String selectedTime;

    DeliveryTimeListener callback;

    private WheelView dayWheel, timeWheel;

    private TextView timeView;

    /**
     * Stores the context and the callback on the instance so the listener objects built below can
     * reach them through this.
     */
    public Dialog createDialog(Context context, DeliveryTimeListener callback, List<String> dayItems, List<String> timeItems) {
        this.context = context;
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.delivery_dialog, null);
        timeView = (TextView) view.findViewById(R.id.delivery_time_tv);
        dayWheel = (WheelView) view.findViewById(R.id.delivery_data_wv);

        // date
        dayWheel.setOffset(1);
        dayWheel.setItems(dayItems);
        dayWheel.setSelection(0);
        dayWheel.setOnItemSelectedListener(new DeliveryDateSelectListener(this));
        // Stores the first item to match setSelection(0); with an empty list selectedDay stays
        // null and updateTimeText shows nothing for it.
        if(dayItems.size() > 0){
            selectedDay = dayItems.get(0);
        }
        
        // time
        timeWheel = (WheelView) view.findViewById(R.id.delivery_time_wv);
        timeWheel.setOffset(1);
        timeWheel.setItems(timeItems);
        timeWheel.setSelection(0);
        timeWheel.setOnItemSelectedListener(new DeliveryTimeWheelListener(this));
        if(timeItems.size() > 0){
            selectedTime = timeItems.get(0);
        }
        
        updateTimeText();

        // dialog
        Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.BottomAlertAni);
        w.getDecorView().setPadding(0, 0, 0, 0);
        // Full screen width, wrapped height, zero decor padding and a transparent background make
        // the panel sit flush along the bottom edge.
        lp.width = MarketUtils.getScreenWidth(context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setBackgroundDrawableResource(R.color.transparent);
        w.setAttributes(lp);
        w.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        final Button cencelBtn = (Button) view.findViewById(R.id.btnCancel);
        cencelBtn.setOnClickListener(new DeliveryDialogDismissListener(this, dialog));
        final Button okBtn = (Button) view.findViewById(R.id.btnOK);
        okBtn.setOnClickListener(new DeliveryConfirmListener(this, dialog));
        // Touching outside cancels the dialog as well as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;

    }

    protected void updateTimeText() {
        // Shows "day time", for example day "A" and time "B" give "A B"; an empty part becomes "",
        // so an empty time leaves a trailing space.
        timeView.setText(TextUtils.isEmpty(selectedDay) ? "" : selectedDay) ;
        timeView.append(" " + (TextUtils.isEmpty(selectedTime) ? "" : selectedTime));
    }

    /**
     * a callback listener
     */
    public interface DeliveryTimeListener {
        /**
         * Receives the day and time labels chosen on the wheels.
         */
        public void onTimeSelected(String day, String time);

        public void onCancel();
    }

}
