/*
 * Builds option dialogs from an ordered map of view id to label, and a photo-source chooser on top
 * of them. buildStyledOptionDialog inflates a list layout and fills it through OptionAdapter, then
 * sizes and places a Dialog window at the bottom or centre of the screen. The other list builders
 * fill in defaults and reach it. Each row gets its map key as view id, so one click listener tells
 * rows apart by v.getId(). The static context field is shared: the two styled builders overwrite
 * it, and the adapter and launchers read it.
 */
package com.selvivia.android.market.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.widget.album.LocalAlbumActivity;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Although this extends Activity, none of the builders reads an instance field; they work only on
 * their arguments and the static context.
 */
public class BottomSelectDialog extends Activity {


    /**
     * @param highlightedPositions 默认为蓝色文字的条目位置
     * @param itemTitles  条目名
     * @param itemListener 条目点击监听
     */
    public static Dialog buildOptionDialog(Context ctx,
                                           LinkedHashMap<Integer, String> itemTitles,
                                           List<Integer> highlightedPositions,
                                           View.OnClickListener itemListener) {
        // Bottom is the default style: the dialog slides up from the bottom and keeps its cancel
        // button.
        return buildStyledOptionDialog(ctx, itemTitles, highlightedPositions, itemListener, DialogStyle.bottom);
    }

    public static Dialog buildStyledOptionDialog(Context ctx,
                                                 LinkedHashMap<Integer, String> itemTitles,
                                                 List<Integer> highlightedPositions,
                                                 View.OnClickListener itemListener,
                                                 DialogStyle dialogStyle
    ) {
        // This must be set before the OptionAdapter is built below, because its constructor casts
        // this static field to Activity; a non-Activity Context throws ClassCastException there.
        context = ctx;
        LayoutInflater inflate = LayoutInflater.from(ctx);
        View bottomAlertDialogView = inflate.inflate(
                R.layout.bottom_select_dialog, null);
        Button popupBottomButton = (Button) bottomAlertDialogView
                .findViewById(R.id.btnCancel);
        ListView optionList = (ListView) bottomAlertDialogView
                .findViewById(R.id.list_bottom_btn);
        LinearLayout llOption = (LinearLayout) bottomAlertDialogView.findViewById(R.id.llOp);
        // The width assigned further down writes into this same params object, which the view
        // keeps after setLayoutParams, so the new width takes effect at layout.
        LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) llOption.getLayoutParams();
        llOption.setLayoutParams(llLayoutParams);
        // The adapter turns a null highlightedPositions into an empty list, so then no row is
        // highlighted.
        OptionAdapter optionAdapter = new OptionAdapter(itemTitles, highlightedPositions,
                itemListener);
        optionList.setAdapter(optionAdapter);

        Dialog alertDialog = new Dialog(ctx, R.style.bottom_dialog);
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The middle style narrows the container by the dipToPx value for 200 instead of 80 and
        // centres the window without the slide animation.
        if (dialogStyle.equals(DialogStyle.bottom)) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomAlertAni);
            // Container width is the screen width minus MarketUtils.dipToPx(context, 80).
            llLayoutParams.width = (MarketUtils.getScreenWidth(ctx) - MarketUtils.dipToPx(context, 80));
        } else if (dialogStyle.equals(DialogStyle.middle)) {
            dialogWindow.setGravity(Gravity.CENTER);
            // Without the cancel button, the centred dialog closes by a touch outside (enabled
            // below), by back, or by whatever the row listener does.
            popupBottomButton.setVisibility(View.GONE);
            llLayoutParams.width = (MarketUtils.getScreenWidth(ctx) - MarketUtils.dipToPx(context, 200));
        }
        // The window wraps its content, so its width comes from the llOp width set above.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(bottomAlertDialogView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        // The cancel button only dismisses the dialog; it never calls itemListener.
        popupBottomButton.setOnClickListener(new DismissClickListener(alertDialog));
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    public enum DialogStyle {
        bottom, middle
    }

    /**
     * @param itemTitles 条目名
     * @param listener   条目点击监听
     */
    public static Dialog buildListOptionDialog(Context ctx,
                                               LinkedHashMap<Integer, String> itemTitles,
                                               View.OnClickListener listener) {
        return buildOptionDialog(ctx, itemTitles, null, listener);
    }

    /**
     * Turns the LinkedHashMap into rows in insertion order. getItem and getItemId return fixed
     * values, so clicks arrive through each row's own listener set in getView, not through the
     * ListView.
     */
    public static class OptionAdapter extends BaseAdapter {

        public OptionAdapter(LinkedHashMap<Integer, String> optionItems,
                             List<Integer> itemIsOn,
                             View.OnClickListener clickListener) {
            this.items = optionItems;
            this.clickListener = clickListener;
            // selectedKeys holds row positions, not map keys. When a list is given it is the
            // caller's own list, so markSelected adds to it.
            if (itemIsOn == null)
                this.selectedKeys = new ArrayList<>();
            else
                this.selectedKeys = itemIsOn;
            inflater = ((Activity) context).getLayoutInflater();
        }

        public void markSelected(int itemId) {
            this.selectedKeys.add(itemId);
        }

        View.OnClickListener clickListener;
        LayoutInflater inflater;
        private List<Integer> selectedKeys;
        private LinkedHashMap<Integer, String> items;

        class OptionViewHolder {
            TextView opText;
            TextView contentText;
            TextView titleText;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled rows reuse the holder kept in the tag. For that reason every branch below
            // sets the visibility of all three text views and the background again, so a row
            // reused from a title does not keep the title's look.
            OptionViewHolder optionViewHolder = null;
            if (convertView == null) {
                optionViewHolder = new OptionViewHolder();
                convertView = inflater.inflate(R.layout.bottom_alert_btn_item,
                        null);
                optionViewHolder.opText = (TextView) convertView.findViewById(R.id.tvOp);
                optionViewHolder.contentText = (TextView) convertView.findViewById(R.id.tvTextContent);
                optionViewHolder.titleText = (TextView) convertView.findViewById(R.id.tvTextTitle);
                convertView.setTag(optionViewHolder);
            } else {
                optionViewHolder = (OptionViewHolder) convertView.getTag();
            }

            Map.Entry entry = getEntryAt(items, position);
            optionViewHolder.opText
                    .setText(entry.getValue().toString());

            // Blue or gray is chosen by position: with selectedKeys [1], the second row is blue
            // whatever its key.
            if (selectedKeys != null && selectedKeys.contains(position)) {
                optionViewHolder.opText.setTextColor(context.getResources()
                        .getColor(R.color.app_blue_light));
            } else {
                optionViewHolder.opText.setTextColor(context.getResources()
                        .getColor(R.color.app_gray1));
            }

            // The map key becomes the row's view id, which is how the shared clickListener knows
            // which option was tapped; for example, R.id.btn_take_photos reaches
            // PhotoOptionClickListener as v.getId().
            convertView.setId(Integer.parseInt(entry.getKey().toString()));
            convertView.setOnClickListener(clickListener);
            // Because opText neither takes focus nor handles clicks, a tap on the text reaches the
            // row's listener.
            optionViewHolder.opText.setFocusable(false);
            optionViewHolder.opText.setClickable(false);

            // Two keys are special: R.id.bottom_alert_text shows its value as body text and
            // R.id.bottom_alert_title shows it as a title. Both use the top background and stay
            // clickable, since the listener was set above.
            if (Integer.parseInt(entry.getKey().toString()) == R.id.bottom_alert_text) {
                convertView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.alert_dialog_bg_up));
                optionViewHolder.opText.setVisibility(View.GONE);
                optionViewHolder.contentText.setVisibility(View.VISIBLE);
                optionViewHolder.contentText.setText(entry.getValue().toString());
                optionViewHolder.titleText.setVisibility(View.GONE);

            } else if (Integer.parseInt(entry.getKey().toString()) == R.id.bottom_alert_title) {

                optionViewHolder.opText.setVisibility(View.GONE);
                optionViewHolder.contentText.setVisibility(View.GONE);
                optionViewHolder.titleText.setVisibility(View.VISIBLE);
                convertView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.alert_dialog_bg_up));
                optionViewHolder.titleText.setText(entry.getValue().toString());
            } else {
                optionViewHolder.opText.setVisibility(View.VISIBLE);
                optionViewHolder.contentText.setVisibility(View.GONE);
                optionViewHolder.titleText.setVisibility(View.GONE);
                // Option rows pick a background by position in the whole list, titles included.
                // With three rows, position 0 gets the up selector, 1 the middle and 2 the down; a
                // lone row gets the all selector.
                if (getCount() == 1) {
                    convertView.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.alert_dialog_bg_all_selector));
                } else {
                    if (position == 0) {
                        convertView.setBackgroundDrawable(context.getResources()
                                .getDrawable(R.drawable.alert_dialog_bg_up_selector));
                    } else if (position == getCount() - 1) {
                        convertView.setBackgroundDrawable(context.getResources()
                                .getDrawable(R.drawable.alert_dialog_bg_down_selector));
                    } else {
                        convertView.setBackgroundDrawable(context.getResources()
                                .getDrawable(R.drawable.alert_dialog_bg_middle_selector));
                    }
                }
            }


            return convertView;
        }

        /**
         * Walks the entries in insertion order, so each call costs up to the map size; a position
         * past the end returns null.
         */
        private Map.Entry getEntryAt(LinkedHashMap<Integer, String> items,
                                     int position) {
            int i = 0;
            for (Map.Entry entry : items.entrySet()) {
                if (position == i++) {
                    return entry;
                }
            }
            return null;
        }

    }

    /**
     * Written by buildStyledOptionDialog and buildViewDialog and read by the adapter and both
     * launchers, so they all act on the most recently passed Context.
     */
    static Context context;

    /**
     * @param selecteditem 默认蓝色文字条目
     */
    public Dialog buildSingleSelectDialog(Context ctx,
                                          LinkedHashMap<Integer, String> itemTitles, int selecteditem,
                                          View.OnClickListener listener) {
        // The adapter treats the selected value as a row position, like any entry in
        // highlightedPositions.
        List<Integer> idlist = new ArrayList<Integer>();
        idlist.add(selecteditem);
        return buildOptionDialog(ctx, itemTitles, idlist, listener);
    }

    /**
     * The listener is built around this same object and reads uri only at click time, so a uri set
     * after construction, as in buildCameraDialog, is still seen.
     */
    static class PhotoOptions {
        Uri uri;
        View.OnClickListener listener = new PhotoOptionClickListener(this);
    }

    public Dialog buildPhotoOptionDialog(Context ctx, PhotoOptions options) {
        return buildPhotoChooserDialog(ctx, options.listener);
    }

    /**
     * Builds two rows keyed R.id.btn_take_photos then R.id.btn_scan_album, in the bottom style
     * with no highlight; these are the ids PhotoOptionClickListener switches on.
     */
    public static Dialog buildPhotoChooserDialog(Context ctx,
                                                 View.OnClickListener listener) {
        LinkedHashMap<Integer, String> dialogItems = new LinkedHashMap<Integer, String>();
        dialogItems.put(R.id.btn_take_photos, ctx.getResources().getString(R.string.take_photos));
        dialogItems.put(R.id.btn_scan_album, ctx.getResources().getString(R.string.select_photos));
        return buildListOptionDialog(ctx, dialogItems, listener);
    }

    public Dialog buildCameraDialog(Context ctx, Uri uri) {
        PhotoOptions photooptions = new PhotoOptions();
        photooptions.uri = uri;
        return buildPhotoOptionDialog(ctx, photooptions);

    }

    /**
     * Starts the system camera with EXTRA_OUTPUT set to uri and request code 1002, returned to the
     * static context's onActivityResult. If external storage is not mounted, it shows an error
     * toast instead.
     */
    static void launchCamera(Uri uri) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ((Activity) context).startActivityForResult(intent, 1002);
        } else {
            CommonUtils.showErrorToast(context, R.string.msg_nosdcard);
        }
    }

    /**
     * Opens LocalAlbumActivity from the static context with request code 1003 and the
     * maxImageCount extra set to 9.
     */
    static void launchAlbum() {
        Intent intent = new Intent(context, LocalAlbumActivity.class);
        intent.putExtra("maxImageCount", 9);
        ((Activity) context).startActivityForResult(intent, 1003);
    }


    /***
     * 弹出要显示View的Dialog
     */
    public Dialog buildViewDialog(Context ctx,
                                  View childView,
                                  DialogStyle dialogStyle
    ) {
        context = ctx;

        // childView must contain a LinearLayout with id R.id.llOp whose parent is a LinearLayout,
        // because these params are cast and resized like the list dialog's container.
        LinearLayout llOption = (LinearLayout) childView.findViewById(R.id.llOp);
        LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) llOption.getLayoutParams();
        llOption.setLayoutParams(llLayoutParams);

        Dialog alertDialog = new Dialog(ctx, R.style.bottom_dialog);
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Placement matches buildStyledOptionDialog, but no cancel button is wired, so closing is
        // left to childView's controls, a touch outside or back.
        if (dialogStyle.equals(DialogStyle.bottom)) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomAlertAni);
            llLayoutParams.width = (MarketUtils.getScreenWidth(ctx) - MarketUtils.dipToPx(context, 80));
        } else if (dialogStyle.equals(DialogStyle.middle)) {
            dialogWindow.setGravity(Gravity.CENTER);
            llLayoutParams.width = (MarketUtils.getScreenWidth(ctx) - MarketUtils.dipToPx(context, 200));
        }
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(childView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }


}
