/*
 * Builds a bottom-anchored invoice dialog with the same window setup as the delivery dialog. A
 * radio group reports type changes to InvoiceTypeCheckListener, titleEdit holds the invoice title,
 * and the cancel and OK buttons get InvoiceDialogDismissListener and InvoiceConfirmListener built
 * with this instance and the dialog. Results go to the caller's InvoiceListener, and createDialog
 * must run first because it sets context, callback and titleEdit.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.selvivia.android.market.R;
import com.selvivia.android.market.util.MarketUtils;

/*
 * A screen bottom dialog 
 */
public class OrderInvoiceBottomDialog extends Activity {

    Context context;

    /**
     * Starts at 1 and keeps that value until the radio group reports a change.
     */
    int invoiceType = 1;

    String invoiceTitle;

    InvoiceListener callback;

    EditText titleEdit;

    public Dialog createDialog(Context context, InvoiceListener callback) {
        this.context = context;
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.invoice_dialog, null);

        RadioGroup group = (RadioGroup) view.findViewById(R.id.invoice_rg);
        group.setOnCheckedChangeListener(new InvoiceTypeCheckListener(this));
        titleEdit = (EditText) view.findViewById(R.id.invoiceEt);
        
        Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.BottomAlertAni);
        w.getDecorView().setPadding(0, 0, 0, 0);
        // Spans the full screen width with wrapped height so the panel sits along the bottom edge.
        lp.width = MarketUtils.getScreenWidth(context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setBackgroundDrawableResource(R.color.transparent);
        w.setAttributes(lp);
        w.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        final Button cencelBtn = (Button) view.findViewById(R.id.btnCancel);
        cencelBtn.setOnClickListener(new InvoiceDialogDismissListener(this, dialog));
        final Button okBtn = (Button) view.findViewById(R.id.btnOK);
        okBtn.setOnClickListener(new InvoiceConfirmListener(this, dialog));
        // Touching outside cancels the dialog as well as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;

    }

    /**
     * a callback listener
     */
    public interface InvoiceListener {
        /**
         * Receives the current type code and the title text when the choice is confirmed.
         */
        public void onInvoiceSelected(int invoiceType, String invoiceTitle);

        public void onCancel();
    }

}
