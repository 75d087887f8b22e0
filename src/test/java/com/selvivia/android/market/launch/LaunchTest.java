/*
 * Drives the launch flow end to end through the app's activities. Each test starts the app with
 * launch(), steps from screen to screen with next(), and moves the test clock with passTime() so
 * the timed splash transitions fire. The tests share the AppServices singleton, so two settings
 * decide which screen follows the splash: a store chosen with chooseStore(), and the advertisement
 * flag. Together the tests check the first start through the intro and the store picker, the
 * splash advertisement, the back key on the splash, and replaying the intro pages from settings.
 */
package com.selvivia.android.market.launch;

import static com.selvivia.android.market.launch.LaunchSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.AdvertisementService;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.SettingActivity;
import com.selvivia.android.market.ui.SwitchStoreActivity;
import com.selvivia.android.market.ui.launch.IntroduceActivity;
import com.selvivia.android.market.ui.launch.LaunchActivity;
import com.selvivia.android.market.ui.launch.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 10, jobs 1–3: launch routing, splash, intro. */
public class LaunchTest extends AppTestBase {

    @Test
    public void freshStartShowsIntroThenStorePickerAndALaterStartGoesToMain() {
        // With no store chosen, the splash runs for 2500 ms of test time and then opens the intro.
        // After the last page's button, the routing screen sends the user to the store picker
        // instead of main.
        launch();
        SplashActivity splash = next(SplashActivity.class);
        passTime(2500);
        // no store yet: no splash ad, the bundled image
        ImageView content = (ImageView) splash.findViewById(R.id.bg_content);
        // getCreatedFromResId proves the view still holds the bundled splash drawable, so no
        // advertisement image replaced it while no store existed.
        assertEquals(R.drawable.splash, shadowOf(content.getDrawable()).getCreatedFromResId());
        IntroduceActivity intro = next(IntroduceActivity.class);
        ((ViewPager) intro.findViewById(R.id.introduce_vp)).setCurrentItem(2);
        intro.findViewById(R.id.introduceBtn).performClick();
        passTime(100);
        next(LaunchActivity.class);
        next(SwitchStoreActivity.class);

        // Once a store is chosen, the same launch skips the intro and ends in MainActivity. The
        // last assertion checks that the store service now holds the chosen store, id 1.
        chooseStore();
        launch();
        next(SplashActivity.class);
        passTime(2500);
        next(LaunchActivity.class);
        next(MainActivity.class);
        assertEquals(1, AppServices.getInstance().getStoreService().getStore().getStoreId());
    }

    @Test
    public void splashShowsTheStoresAdThenMovesOn() {
        chooseStore();
        // With the flag off before launch, the splash goes straight through LaunchActivity to
        // MainActivity. The intro test below leaves the flag alone and gets the intro instead.
        AppServices.getInstance().getAdvertisementService().setAdvertisementEnabled(false);
        launch();
        SplashActivity first = next(SplashActivity.class);
        AdvertisementService ads = AppServices.getInstance().getAdvertisementService();
        // The advertisement URL arrives asynchronously. The test waits until it is non-empty
        // before comparing it with the server's first splash image.
        waitFor("the splash ad", () -> !ads.getAdvertisementUrl(first).isEmpty());
        assertEquals("http://images.example/ad/splash1.png", ads.getAdvertisementUrl(first));
        passTime(2500);
        next(LaunchActivity.class);
        next(MainActivity.class);
        // the fade may end before the answer comes: a start shows the ad that an earlier start stored
        launch();
        SplashActivity splash = next(SplashActivity.class);
        // On the second start the image for the stored advertisement must appear while the splash
        // is still open. A further 1500 ms then lets it move on, so showing the ad does not end
        // the splash early.
        passTime(600);
        ImageView content = (ImageView) splash.findViewById(R.id.bg_content);
        waitFor("the ad image", () -> showsLoadedImage(content));
        assertFalse(splash.isFinishing());
        passTime(1500);
        next(LaunchActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void backOnTheSplashClosesTheAppWithoutMovingOn() {
        chooseStore();
        AppServices.getInstance().getAdvertisementService().setAdvertisementEnabled(false);
        launch();
        SplashActivity splash = next(SplashActivity.class);
        // Back is pressed at 1000 ms, before the 2500 ms transition. Advancing past that time and
        // finding no started activity shows the pending move was cancelled, not just delayed.
        passTime(1000);
        splash.onBackPressed();
        passTime(2500);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void introPagesLeadToMainAndSettingsReplayThem() {
        chooseStore();
        launch();
        next(SplashActivity.class);
        passTime(2500);
        IntroduceActivity intro = next(IntroduceActivity.class);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.introduce_vp);
        View button = intro.findViewById(R.id.introduceBtn);
        // There are three pages, and the button stays hidden until the last one, index 2. Because
        // a store exists, the click leads through LaunchActivity to main.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        passTime(100);
        next(LaunchActivity.class);
        MainActivity main = next(MainActivity.class);
        // Going through the intro leaves the advertisement flag false.
        assertFalse(AppServices.getInstance().getAdvertisementService().isAdvertisementEnabled());

        // Settings, reached from the Me tab, can replay the intro. Opened that way, the last
        // page's button only finishes the intro and does not route through LaunchActivity again.
        main.findViewById(R.id.rb_tab_me).performClick();
        main.findViewById(R.id.mine_setting).performClick();
        next(SettingActivity.class).findViewById(R.id.btn_setting_welcomePage).performClick();
        IntroduceActivity again = next(IntroduceActivity.class);
        ((ViewPager) again.findViewById(R.id.introduce_vp)).setCurrentItem(2);
        again.findViewById(R.id.introduceBtn).performClick();
        passTime(100);
        assertTrue(again.isFinishing());
    }
}
