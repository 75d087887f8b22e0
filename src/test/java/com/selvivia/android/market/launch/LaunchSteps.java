/*
 * Shared steps for the launch, login and register tests. They set the store directly, walk the
 * start chain from launcher to Main, reach the login screen, and type into fields. They also pick
 * an avatar through the album and crop result intents, and read dialog and toast texts by walking
 * view trees. Most steps advance Robolectric's clock through AppTestBase so posted work runs
 * before the next step.
 */
package com.selvivia.android.market.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Store;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.launch.LaunchActivity;
import com.selvivia.android.market.ui.launch.LoginActivity;
import com.selvivia.android.market.ui.launch.SplashActivity;
import com.selvivia.android.market.util.AppSettings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/** Steps of the launch, login and register jobs that several tests share. */
final class LaunchSteps {
    private LaunchSteps() {
    }

    /** The store picker's choice (the picker itself is another job). */
    static void chooseStore() {
        // Writes the store straight into the store service, without going through any screen.
        Store s = new Store();
        s.setStoreId(1);
        s.setStoreName("人民广场店");
        AppServices.getInstance().getStoreService().setStore(s);
    }

    /** A later start (store chosen, intro seen): launcher → splash → Main. */
    static MainActivity toMain() {
        try {
            // a fresh process: the settings singleton would keep the last test's preferences
            Field f = AppSettings.class.getDeclaredField("instance");
            f.setAccessible(true);
            // Nulls the static field named instance so the next use of the settings starts from a
            // cleared singleton.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        chooseStore();
        AppServices.getInstance().getAdvertisementService().setAdvertisementEnabled(false);
        AppTestBase.launch();
        AppTestBase.next(SplashActivity.class);
        // 2500 ms of clock time lets the splash screen move on to LaunchActivity.
        AppTestBase.passTime(2500);
        AppTestBase.next(LaunchActivity.class);
        MainActivity main = AppTestBase.next(MainActivity.class);
        // Gives Main 500 ms for its first loads before the caller uses it.
        AppTestBase.passTime(500);
        return main;
    }

    /** Main → Me → the login button. */
    static LoginActivity toLogin(MainActivity main) {
        main.findViewById(R.id.rb_tab_me).performClick();
        main.findViewById(R.id.btnLogin).performClick();
        return AppTestBase.next(LoginActivity.class);
    }

    /** Waits until the app starts a screen (after a server call), then opens it. */
    static <T extends Activity> T await(Class<T> cls) {
        // Only peeks, so the intent stays queued for next() to open.
        AppTestBase.waitFor(cls.getSimpleName(),
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppTestBase.next(cls);
    }

    /** Taps a field and types into it. */
    static void type(Activity a, int id, String text) {
        EditText e = (EditText) a.findViewById(id);
        e.requestFocus();
        // Focus is set on both the view and the activity shadow, so code that reads the activity's
        // current focus sees this field.
        shadowOf(a).setCurrentFocus(e);
        e.setText(text);
    }

    /** The avatar button → "from the album" → a photo is picked, then cropped by the system's apps. */
    static void pickAvatar(Activity a, int avatarButton) throws IOException {
        a.findViewById(avatarButton).performClick();
        clickInDialog("从相册选择");
        // The click may start other intents first; startedForResult discards them until the pick
        // appears.
        Intent pick = startedForResult(a, Intent.ACTION_PICK);
        File photo = png(new File(a.getCacheDir(), "photo.png"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = startedForResult(a, "com.android.camera.action.CROP");
        // The crop request names its target file in the "output" extra, so a PNG is written there
        // before the crop result is returned.
        png(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private static Intent startedForResult(Activity a, String action) {
        Intent i;
        // Takes intents started for a result until one has the given action. If none matches, the
        // queue runs out and the call throws instead of waiting.
        do {
            i = shadowOf(a).getNextStartedActivityForResult().intent;
        } while (!action.equals(i.getAction()));
        return i;
    }

    private static File png(File f) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 60x60 ARGB bitmap saved as PNG; the quality value does not matter for PNG.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** True once the view shows an image loaded from a file or the network (not a bundled one). */
    static boolean showsLoadedImage(ImageView v) {
        // The drawable shadow records the resource id it was created from, and -1 means the
        // drawable did not come from a resource.
        return v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == -1;
    }

    /** The texts of the dialog shown last, if it is still showing. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder b = new StringBuilder();
        // Returns an empty string when no dialog was shown or the last one has been dismissed.
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), b);
        return b.toString();
    }

    /** Clicks the view with this text in the dialog shown last (list rows exist once it is laid out). */
    static void clickInDialog(String text) {
        // The wait before gives list rows time to exist, and the wait after lets the click's
        // effects run.
        AppTestBase.passTime(50);
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + dialogText());
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppTestBase.passTime(50);
    }

    /**
     * Depth-first search on the full text; the first exact match wins.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The text of the toast shown last (the app's own toasts carry a custom view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Plain toasts have no custom view, so their text comes from the shadow instead.
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        StringBuilder b = new StringBuilder();
        collect(t.getView(), b);
        // collect ends each text with "|". The toast text strips these marks, while dialogText
        // keeps them as separators.
        return b.toString().replace("|", "");
    }

    private static void collect(View v, StringBuilder b) {
        // Appends a label's text before visiting its children, so texts come out in tree order.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), b);
        }
    }
}
