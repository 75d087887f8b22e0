/*
 * Launches the app and follows each screen it starts, for at most 20 hops, until the screen class
 * stops changing. Then it prints the final screen's class and its visible texts.
 */
package com.selvivia.android.market;

import android.app.Activity;

import org.junit.Test;

/** The start command (README): the app from its launcher, against the replacement server; prints where it lands. */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        Activity screen = launch();
        Class<?> last = null;
        // The loop ends once a pass opens no new screen, because last then equals the current
        // class.
        for (int i = 0; i < 20 && screen.getClass() != last; i++) {
            last = screen.getClass();
            passTime(2000);
            // The condition is already true, so this only lets outstanding requests finish and
            // deliver.
            waitFor("the screen's loads", () -> true);
            // peek leaves the intent queued so that next can consume it.
            android.content.Intent intent = org.robolectric.Shadows.shadowOf(screen.getApplication()).peekNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                try {
                    screen = next(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        passTime(1000);
        System.out.println("SCREEN " + screen.getClass().getName());
        for (String t : texts(screen)) System.out.println("  " + t);
    }
}
