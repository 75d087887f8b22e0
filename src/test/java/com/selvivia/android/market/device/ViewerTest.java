/*
 * Opens the full-screen viewer on three image URLs starting at index 1. It swipes to the last
 * image, waits for the image to load, and long-presses it to save. The toast's path is then
 * checked on disk.
 */
package com.selvivia.android.market.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.widget.album.AlbumCircleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The full-screen image viewer (AlbumCircleActivity). */
public class ViewerTest extends AppTestBase {

    @Test
    public void swipeBetweenImagesAndSaveOneByLongPress() {
        // Storage must report mounted for the save to go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ArrayList<String> urls = new ArrayList<>(List.of("http://images.example/product/1a.png",
                "http://images.example/product/1b.png", "http://images.example/product/2a.png"));
        // position is zero-based, so index 1 is titled "2/3".
        AlbumCircleActivity viewer = open(AlbumCircleActivity.class, new Intent().putStringArrayListExtra("datas", urls).putExtra("position", 1));
        TextView title = viewer.findViewById(R.id.header_title);
        assertEquals("2/3", title.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        passTime(500);
        assertEquals("3/3", title.getText().toString());
        // Each page view is tagged with its index, which is how the current page is found.
        View page = pager.findViewWithTag(2);
        waitFor("image loaded", () -> ((android.widget.ImageView) page).getDrawable() instanceof BitmapDrawable);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up 1000 ms apart at the same point, with time passing between them, count
        // as a long press that opens the dialog with the save button.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        passTime(1000);
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 20, 20, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_saveto).performClick();
        waitFor("saved", () -> DeviceSteps.toast() != null && DeviceSteps.toast().startsWith("图片已保存到："));
        File saved = new File(Uri.parse(DeviceSteps.toast().substring("图片已保存到：".length())).getPath());
        assertTrue(saved + " missing", saved.length() > 0);
    }
}
