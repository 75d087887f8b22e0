/*
 * Shared steps for the "more" tests: starting the app with a chosen store, following screens the
 * app opens by itself, tapping list rows, and reading toasts and dialogs. `mainWithStore` sets the
 * store and launches, then `follow` opens each started intent through AppTestBase.open until Main
 * appears, tapping through the intro on the way. `collect` walks a view tree depth first, and both
 * `toast` and `dialogTexts` use it to gather visible text.
 */
package com.selvivia.android.market.more;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Store;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.launch.IntroduceActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the tests of this package. */
final class MoreSteps {

    /** Opens each screen the app starts by itself (tapping through the intro) until one of the given class. */
    static <T extends Activity> T follow(Class<T> target) {
        // Up to ten screens are followed. Each round first lets 3 s of app time pass, so splash
        // delays can run out and start the next screen.
        for (int i = 0; i < 10; i++) {
            AppTestBase.passTime(3000);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // With nothing started, the loop ends and the test fails below.
            if (intent == null) break;
            Activity a;
            try {
                a = AppTestBase.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            if (target.isInstance(a)) return target.cast(a);
            // The intro waits for its button, so it is tapped to move on. Any other screen is
            // simply passed over.
            if (a instanceof IntroduceActivity) a.findViewById(R.id.introduceBtn).performClick();
        }
        fail("the app never opened " + target.getSimpleName());
        // Never reached, because fail() throws. It is there only to satisfy the compiler.
        return null;
    }

    /** Sets the current store (id 1..3 of the server's list) and starts the app: Main opens by itself. */
    static MainActivity mainWithStore(int storeId) {
        Store store = new Store();
        // Only the id is set. The app fetches the rest of the store's data itself.
        store.setStoreId(storeId);
        AppServices.getInstance().getStoreService().setStore(store);
        AppTestBase.launch();
        return follow(MainActivity.class);
    }

    /** Taps the list row at this adapter position (header rows included), as a finger would. */
    static void tapRow(AbsListView list, int position) {
        AppTestBase.passTime(100);
        // Child views exist only for the rows on screen, so the adapter position is shifted by the
        // first visible position. For example, position 5 with row 3 at the top is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not on screen", row);
        // Passes the row's item id as the list would for a real tap.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The text of the latest toast, also when the app drew it as its own view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // A plain toast has no custom view, so its text is read from the shadow.
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> out = new ArrayList<>();
        collect(t.getView(), out);
        // Several texts in a custom toast view are joined with single spaces.
        return String.join(" ", out);
    }

    /** The texts in the latest dialog. */
    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        if (ShadowDialog.getLatestDialog() != null) collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is GONE or INVISIBLE hides its whole subtree, so nothing below it is
        // collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Opens Main's Me tab and taps one of its entries. */
    static void tapMe(MainActivity main, int entry) {
        main.findViewById(R.id.rb_tab_me).performClick();
        // Lets the tab switch finish before the entry on it is tapped.
        AppTestBase.passTime(100);
        main.findViewById(entry).performClick();
    }
}
