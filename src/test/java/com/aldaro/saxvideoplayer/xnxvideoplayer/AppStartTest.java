/*
 * Robolectric tests of the launch flow, run on the main looper's fake clock. SplashActivity must
 * start FirstStartActivity only once five seconds have passed, and then finish. A pause must
 * cancel the pending jump, and a resume must start the full wait over again. The println calls
 * print each screen reached.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The launcher. Also the README's start command: it prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensFirstStartAfterFiveSeconds() {
        // The manifest's application class must be KxApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof KxApp);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());

        // At 4900 ms, still before five seconds, nothing has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 200 ms more reaches 5100 ms, past the five-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstStartActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the next screen.
        assertTrue(splash.isFinishing());

        FirstStartActivity first = Robolectric.buildActivity(FirstStartActivity.class, next).setup().get();
        System.out.println("Screen: " + first.getClass().getSimpleName());
    }

    @Test
    public void pauseDropsThePendingJumpAndResumeRestartsIt() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause();
        // Ten seconds while paused pass with no jump, so pausing removed the pending one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());

        controller.resume();
        // After the resume the full five seconds apply again, not the two left from before the
        // pause: 4900 ms still starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(FirstStartActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
