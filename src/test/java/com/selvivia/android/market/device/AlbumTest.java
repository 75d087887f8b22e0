/*
 * Tests the avatar picker on the user info screen and the local album screens, with photos served
 * by the media provider that DeviceSteps.album sets up. Robolectric starts no real activities, so
 * answer, opened and back play the system's part. They read the intent a screen started for a
 * result, build or answer its target, and hand the result code and intent back to the caller with
 * receiveResult.
 */
package com.selvivia.android.market.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.ui.launch.UserInfoActivity;
import com.selvivia.android.market.ui.widget.album.AlbumImageDetailActivity;
import com.selvivia.android.market.ui.widget.album.AlbumPreGalleryActivity;
import com.selvivia.android.market.ui.widget.album.CropImageActivity;
import com.selvivia.android.market.ui.widget.album.CropImageView;
import com.selvivia.android.market.ui.widget.album.LocalAlbumActivity;
import com.selvivia.android.market.ui.widget.album.LocalAlbumPresActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Avatar picking, the album folder list and its gallery. */
public class AlbumTest extends AppTestBase {

    /** The screen asked for (startActivityForResult): checks the request and answers it as the other app would. */
    private static Intent answer(Activity screen, int request, String action, Intent result) {
        // Takes the request off the queue, so a later call sees the next request.
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(request, asked.requestCode);
        // Implicit requests are matched by action, and explicit ones by target class name when no
        // action is set.
        assertEquals(action, asked.intent.getAction() != null ? asked.intent.getAction() : asked.intent.getComponent().getClassName());
        // Always answers with RESULT_OK, as if the user completed the other app.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
        return asked.intent;
    }

    @Test
    public void avatarFromGalleryAndCameraGoesThroughTheCrop() throws Exception {
        // One photo in DCIM/Camera, whose absolute path is photos.get(0).
        List<String> photos = DeviceSteps.album("DCIM/Camera/IMG_1.jpg");
        // Reports external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfoActivity.startUserInfo(Robolectric.setupActivity(Activity.class), PHONE, "1234", PASSWORD, 0, null);
        UserInfoActivity info = next(UserInfoActivity.class);
        ImageView avatar = info.findViewById(R.id.setinfo_avatar);
        info.findViewById(R.id.setinfo_camera).performClick();
        // Lets the choice dialog's posted work run before its buttons are used.
        passTime(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_scan_album).performClick();
        // The gallery pick, request 1005, returns a content URI served by the album's provider.
        answer(info, 1005, Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // peek leaves the crop request queued for the answer call that follows.
        Intent crop = shadowOf(info).peekNextStartedActivityForResult().intent;
        // The crop must receive the file path that the provider lists for the picked URI, not the
        // content URI.
        assertEquals("file://" + photos.get(0), crop.getDataString());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the cropped picture to the file the crop request named.
        DeviceSteps.photo(new File(output.getPath()));
        // the crop wrote to the output it was given and, like the app's own crop screen, returns no data
        answer(info, 1004, "com.android.camera.action.CROP", null);
        // The avatar counts as shown once it displays a RoundedDrawable.
        waitFor("avatar shown", () -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

        info.findViewById(R.id.setinfo_camera).performClick();
        passTime(10);
        // Second path: the take-photo button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photos).performClick();
        Intent camera = answer(info, 1006, MediaStore.ACTION_IMAGE_CAPTURE, null);
        // The camera, request 1006, is told to write to the same output file that the crop used.
        assertEquals(output, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // After the photo is taken, the crop request (1004 again) is answered with an empty
        // intent.
        crop = answer(info, 1004, "com.android.camera.action.CROP", new Intent());
        // This time the crop's input is that output file itself.
        assertEquals(output, crop.getData());
    }

    @Test
    public void folderListGalleryReturnsTheChosenImages() throws Exception {
        // Three photos in a Camera folder and one in Screenshots; photos keeps this order.
        List<String> photos = DeviceSteps.album("DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "DCIM/Camera/c.jpg", "Pictures/Screenshots/s.jpg");
        // maxImageCount 2 caps how many images can be ticked.
        ActivityController<LocalAlbumActivity> folders = Robolectric.buildActivity(LocalAlbumActivity.class,
                new Intent().putExtra("maxImageCount", 2)).setup();
        ListView list = folders.get().findViewById(R.id.albumListView);
        passTime(10);
        // Each folder row shows its name followed by its photo count, with Camera first.
        assertEquals(List.of("Camera", "3", "Screenshots", "1"), DeviceSteps.texts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        LocalAlbumPresActivity camera = opened(folders.get(), LocalAlbumPresActivity.class);
        GridView grid = camera.findViewById(R.id.media_in_folder_gv);
        passTime(10);
        // Ticks the third photo, c.jpg, in the grid.
        grid.getChildAt(2).findViewById(R.id.media_cbx).performClick();
        // Opens the gallery on the first photo, a.jpg.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AlbumPreGalleryActivity gallery = opened(camera, AlbumPreGalleryActivity.class);
        // The send button counts one pick out of the two allowed.
        assertEquals("发送(1/2)", DeviceSteps.texts(gallery.findViewById(R.id.media_send)).get(0));
        // Ticks a.jpg in the gallery, making the second pick.
        gallery.findViewById(R.id.albums_gallery_isselect).performClick();
        gallery.findViewById(R.id.media_send).performClick();
        // Results travel back from the gallery to the grid and then to the folder list, which
        // finishes.
        back(gallery, camera);
        back(camera, folders.get());
        assertTrue(folders.get().isFinishing());
        // The result lists a.jpg before c.jpg, even though c.jpg was ticked first.
        assertEquals(List.of("file://" + photos.get(0), "file://" + photos.get(2)),
                shadowOf(folders.get()).getResultIntent().getStringArrayListExtra("imagesPath"));
    }

    @Test
    public void folderGridMasksTheTappedRowAndFreesASlotUntickedInTheGallery() throws Exception {
        DeviceSteps.album("DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "DCIM/Camera/c.jpg");
        ActivityController<LocalAlbumActivity> folders = Robolectric.buildActivity(LocalAlbumActivity.class,
                new Intent().putExtra("maxImageCount", 2)).setup();
        ListView list = folders.get().findViewById(R.id.albumListView);
        passTime(10);
        list.performItemClick(list.getChildAt(0), 0, 0);
        LocalAlbumPresActivity camera = opened(folders.get(), LocalAlbumPresActivity.class);
        GridView grid = camera.findViewById(R.id.media_in_folder_gv);
        passTime(10);
        View row = grid.getChildAt(1);
        // Two taps on the second row's box.
        row.findViewById(R.id.media_cbx).performClick();
        row.findViewById(R.id.media_cbx).performClick();
        // the tapped row's own mask follows its box
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_mask).getVisibility());
        // Ticks the first row, then taps the second row's box once more.
        grid.getChildAt(0).findViewById(R.id.media_cbx).performClick();
        row.findViewById(R.id.media_cbx).performClick();
        // the limit is reached; one unticked in the gallery leaves room for another
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The gallery opens on a.jpg.
        AlbumPreGalleryActivity gallery = opened(camera, AlbumPreGalleryActivity.class);
        // Unticks a.jpg; back then returns the gallery's result to the grid.
        gallery.findViewById(R.id.albums_gallery_isselect).performClick();
        gallery.onBackPressed();
        back(gallery, camera);
        passTime(10);
        // The third photo, c.jpg, now takes the freed slot.
        CheckBox third = grid.getChildAt(2).findViewById(R.id.media_cbx);
        third.performClick();
        assertTrue(third.isChecked());
    }

    @Test
    public void imageDetailOnThePickersBlankFirstEntryWithoutAListenerOpensAndGoesBack() throws Exception {
        // The first entry is a blank ImageEntity with no path, and two real photos follow it.
        ArrayList<ImageEntity> images = new ArrayList<>(List.of(new ImageEntity()));
        for (String path : DeviceSteps.album("DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg")) {
            ImageEntity image = new ImageEntity();
            image.setPath("file://" + path);
            images.add(image);
        }
        // Opens in select mode at position 0, with at most 9 picks, nothing selected and a null
        // listener.
        AlbumImageDetailActivity.start(Robolectric.setupActivity(Activity.class), AlbumImageDetailActivity.TYPE_SELECT,
                0, 9, images, new ArrayList<>(), null);
        AlbumImageDetailActivity detail = next(AlbumImageDetailActivity.class);
        // The title counts 2 images, so the blank entry is not counted.
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.header_title)).getText().toString());
        detail.onBackPressed();
        // Back must finish the screen even though no listener is set.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cropScreenCropsAPhotoAndRefusesTinyOnes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Environment.getExternalStorageDirectory();
        // A 200x150 photo to crop.
        String photo = DeviceSteps.photo(new File(dir, "DCIM/Camera/big.jpg"));
        // Here the path arrives as the imagePath extra; the second case passes it as the intent's
        // data.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().putExtra("imagePath", "file://" + photo)).setup().get();
        CropImageView view = crop.findViewById(R.id.cropimage_filter_show_iv);
        // The crop rect is ready once the view is shown and the rect's width is positive.
        waitFor("photo to crop", () -> view.getVisibility() == View.VISIBLE && view.getCropRect().width() > 0);
        // The starting rect is 160x120, centered in the 200x150 photo with margins of 20 and 15
        // pixels.
        assertEquals(new Rect(20, 15, 180, 135), view.getCropRect());
        // A 100x100 square is chosen instead.
        view.setCropRect(new Rect(20, 10, 120, 110));
        crop.findViewById(R.id.confirm_filter_btn).performClick();
        waitFor("cropped", crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the saved image's size from the result file.
        android.graphics.BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getData().getPath(), size);
        // The saved image matches the chosen 100x100 rect.
        assertEquals(100, size.outWidth);
        assertEquals(100, size.outHeight);

        // A 50x80 image, passed as a file URI, must be refused with a toast.
        java.awt.image.BufferedImage tiny = new java.awt.image.BufferedImage(50, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(tiny, "jpg", new File(dir, "tiny.jpg"));
        CropImageActivity refused = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().setData(Uri.fromFile(new File(dir, "tiny.jpg")))).setup().get();
        waitFor("refused", refused::isFinishing);
        assertEquals("图片太小，请重新选择", DeviceSteps.toast());
    }

    /** Opens the screen the caller started for a result. */
    private static <T extends Activity> T opened(Activity caller, Class<T> cls) {
        // peek keeps the request queued until back consumes it.
        IntentForResult asked = shadowOf(caller).peekNextStartedActivityForResult();
        assertEquals(cls.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, asked.intent).setup().get();
    }

    /** The finished screen's result goes back to its caller. */
    private static void back(Activity done, Activity caller) {
        assertTrue(done.isFinishing());
        // The caller receives the finished screen's own result code and intent.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }
}
