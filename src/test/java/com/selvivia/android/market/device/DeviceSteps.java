/*
 * Shared steps for the device tests. It places orders and picks a store directly through the app's
 * services, and builds a photo album by writing JPEG files whose paths MediaProvider serves. It
 * also reads dialogs, toasts and started screens from Robolectric's shadows. album replaces the
 * provider's rows on each call, and photo writes each image file.
 */
package com.selvivia.android.market.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.api2.MarketApiImpl;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

/** Small steps shared by the device tests. */
final class DeviceSteps {

    /** Places a cash order of one apple for the logged-in user (setup for screens that show an order). */
    static String placeOrder(Context context) {
        // The order call returns its reply directly, so the order id is ready when this method
        // returns.
        return new MarketApiImpl(context).placeOrder("", 1, "明天 9:00-11:00", 1, "", "", 0, "1:0:1", 2)
                .getResponse().getOrderId();
    }

    /** The store the user picked on the store screen (setup for the main screen). */
    static void chooseStore() {
        Store store = new Store();
        store.setStoreId(1);
        store.setStoreName("人民广场店");
        AppServices.getInstance().getStoreService().setStore(store);
    }

    /** The device's photo album (the media provider): n 200x150 JPEG photos in DCIM/Camera, newest first. */
    static List<String> album(int n) throws java.io.IOException {
        String[] names = new String[n];
        // Names run from IMG_0 to IMG_{n-1}; for n = 0 the album is empty.
        for (int i = 0; i < n; i++) names[i] = "DCIM/Camera/IMG_" + i + ".jpg";
        return album(names);
    }

    /** The album with these photos (paths under external storage; the folder is the album). */
    static List<String> album(String... names) throws java.io.IOException {
        // Clearing first makes each call replace the album instead of adding to it.
        MediaProvider.rows.clear();
        for (String name : names) MediaProvider.rows.add(photo(new File(Environment.getExternalStorageDirectory(), name)));
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Returns the live rows list, so the paths follow the order of the given names.
        return MediaProvider.rows;
    }

    /** Writes a 200x150 JPEG there (as a camera or another app would) and returns its path. */
    static String photo(File f) throws java.io.IOException {
        f.getParentFile().mkdirs();
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 150, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // One red pixel at x equal to the name's length makes files with different name lengths
        // differ; a name of 200 or more characters falls outside the image.
        img.setRGB(f.getName().length(), 0, 0xff0000);
        javax.imageio.ImageIO.write(img, "jpg", f);
        return f.getAbsolutePath();
    }

    public static class MediaProvider extends ContentProvider {
        static final List<String> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query, whatever its arguments, returns all rows, with the path as _data and
            // the parent folder's name as bucket_display_name.
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "bucket_display_name"});
            // For example, a path ending in DCIM/Camera/a.jpg gives the bucket Camera.
            for (String r : rows) c.addRow(new Object[]{r, new File(r).getParentFile().getName()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are accepted and ignored.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The texts of the dialog shown last. */
    static List<String> dialogTexts() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // No dialog, or a dialog without a window, gives an empty list.
        return d == null || d.getWindow() == null ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** Whether the app has started this screen (skipping the other screens started before it). */
    static boolean started(Class<?> screen) {
        // Every intent read is consumed, including those before the match; with no match the queue
        // ends up empty.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return true;
        return false;
    }

    /** The texts shown inside a view, top to bottom. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Only each view's own visibility is checked, so a hidden ViewGroup's children are still
        // visited, unlike in AppTestBase.texts.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && ((TextView) root).getText().length() > 0)
            out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The text of the latest toast, plain or the app's own (CommonUtils.showToast: a view with one text). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // A toast without a custom view gives its plain text, while the app's own toasts are read
        // from their view.
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> l = texts(t.getView());
        // Returns null when the custom view has no visible, non-empty text.
        return l.isEmpty() ? null : l.get(0);
    }

    static void waitToast(String text) {
        // Fails the test if the toast has not shown within waitFor's 15 seconds.
        AppTestBase.waitFor("toast " + text, () -> text.equals(toast()));
    }
}
