/*
 * Drives the file browser activity over an "ece" folder under external storage. The first test
 * builds a small tree of files, then reads the list view's row texts and taps rows by their text
 * to enter a folder, go back up, open a file, rename one and delete one. Both helpers read the
 * list field, so each test must set it before calling them. The second test reports storage as
 * unmounted and expects no rows.
 */
package com.selvivia.android.market.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.file.FilesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** The file browser (FilesActivity) over /sdcard/ece. */
public class FilesTest extends AppTestBase {

    private ListView list;

    /**
     * Lets 10 ms of queued work run first so the rows show the latest change, then sorts the texts
     * so the asserts do not depend on the adapter's order.
     */
    private List<String> names() {
        passTime(10);
        List<String> l = DeviceSteps.texts(list);
        Collections.sort(l);
        return l;
    }

    /**
     * Searches only the children that are laid out and acts on the first whose texts include the
     * name. A long press calls the long-click listener directly, and a short tap goes through
     * performItemClick; both pass i as both position and id. If no row matches, the error lists
     * the names that are shown.
     */
    private void tap(String name, boolean longPress) {
        passTime(10);
        for (int i = 0; i < list.getChildCount(); i++)
            if (DeviceSteps.texts(list.getChildAt(i)).contains(name)) {
                if (longPress) list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, i);
                else list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        throw new AssertionError(name + " not listed in " + names());
    }

    @Test
    public void browseOpenRenameAndDelete() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "ece");
        // The docs folder must exist before the loop below writes docs/manual.pdf into it.
        new File(root, "docs").mkdirs();
        // Each file's content is its own relative path, so every file is non-empty.
        for (String f : new String[]{"notes.txt", "photo.jpg", "docs/manual.pdf"}) Files.writeString(new File(root, f).toPath(), f);
        FilesActivity screen = Robolectric.setupActivity(FilesActivity.class);
        list = screen.findViewById(R.id.filebrowser);
        assertEquals(List.of("docs", "notes.txt", "photo.jpg"), names());
        tap("docs", false);
        // Inside a subfolder the first row is the ". ." entry for the parent; the root listing has
        // no such row.
        assertEquals(List.of(". .", "manual.pdf"), names());
        tap(". .", false);
        assertEquals(List.of("docs", "notes.txt", "photo.jpg"), names());

        tap("notes.txt", false);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(root, "notes.txt")), view.getData());

        tap("photo.jpg", true);
        // On a long press, item 0 is rename, which opens a second dialog whose content view is the
        // EditText for the new name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("cat.jpg");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The renamed file sorts first, and the list refreshes without the screen being reopened.
        assertEquals(List.of("cat.jpg", "docs", "notes.txt"), names());
        assertTrue(new File(root, "cat.jpg").isFile());

        tap("notes.txt", true);
        // On a long press, item 1 is delete, which removes the file from the list and from the
        // disk.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(List.of("cat.jpg", "docs"), names());
        assertTrue(!new File(root, "notes.txt").exists());
    }

    @Test
    public void unavailableStorageShowsAnEmptyList() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The directory sits under a regular temp file, so no folder can exist at that path.
        ShadowEnvironment.setExternalStorageDirectory(new File(File.createTempFile("card", null), "sdcard").toPath());
        list = Robolectric.setupActivity(FilesActivity.class).findViewById(R.id.filebrowser);
        assertEquals(List.of(), names());
    }
}
