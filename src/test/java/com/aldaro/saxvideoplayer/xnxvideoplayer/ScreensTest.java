/*
 * Drives the first, exit, home and option screens under Robolectric by clicking their views and
 * checking which screen or intent each click starts, which dialogs and toasts appear, and which
 * permissions get requested. Every click goes through a helper that drains the main looper before
 * reading the shadow activity, so posted work such as ad callbacks and dialog dismissals has run
 * before any assertion. The permission tests reset the shadow application's grants before each
 * screen is built, so each screen sees only the state set just before it.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The first screen, the exit screen, the home screen and the options.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Package name that the store, market and share links are expected to end with.
     */
    private static final String PKG = "com.aldaro.saxvideoplayer.xnxvideoplayer";

    /**
     * Runs the tasks queued on the main looper, so anything posted by a click or by the ad stubs
     * has happened before the test looks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the oldest not-yet-read started intent off the shadow activity's queue, so each call
     * sees only what was started since the previous read; null means the click started nothing.
     */
    private static Intent clickAndGetStarted(Activity a, View v) {
        v.performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Compares the explicit component's class name; an implicit or null intent ends in a
     * NullPointerException rather than an assertion failure.
     */
    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void firstScreenHidesUnfilledAdsStartsAndAsksBeforeExit() {
        FirstStartActivity a = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
        // Lets the ad stubs' posted no-fill callbacks run, after which the ad area must be gone
        // and the banner container must hold no child.
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.ad_rl).getVisibility());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.banner_container)).getChildCount());
        assertOpens(StartActivity.class, clickAndGetStarted(a, a.findViewById(R.id.main_start)));

        // The first back press must ask first; answering no closes the question, starts nothing
        // and keeps the activity alive.
        a.onBackPressed();
        Dialog no = ShadowDialog.getLatestDialog();
        assertTrue(no.isShowing());
        assertNull(clickAndGetStarted(a, no.findViewById(R.id.llNo)));
        assertFalse(no.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        // A second back press shows a new dialog, so the latest one is read again instead of
        // reusing the closed one.
        Dialog yes = ShadowDialog.getLatestDialog();
        assertOpens(ExitActivity.class, clickAndGetStarted(a, yes.findViewById(R.id.llYes)));
        assertFalse(yes.isShowing());
    }

    @Test
    public void exitScreenRatesThenFinishes() {
        ExitActivity a = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Intent rate = clickAndGetStarted(a, a.findViewById(R.id.btn_rate));
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PKG, rate.getDataString());
        // Rating alone must leave the screen open; only the exit button finishes it.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btn_exit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeScreenOpensOptionsShareAndPrivacy() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertOpens(OptionActivity.class, clickAndGetStarted(a, a.findViewById(R.id.start)));

        Intent chooser = clickAndGetStarted(a, a.findViewById(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share click starts a chooser, and the actual plain-text send intent is carried
        // inside it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + PKG));

        Intent privacy = clickAndGetStarted(a, a.findViewById(R.id.privacy));
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy-pages.example/privacy-policy.html", privacy.getDataString());
    }

    @Test
    public void ratingDialogToastsOnZeroMailsUpToFourAndOpensStoreAbove() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Rating on the home screen opens a dialog, not another activity, so no intent is
        // expected.
        assertNull(clickAndGetStarted(a, a.findViewById(R.id.rate)));
        Dialog d = ShadowDialog.getLatestDialog();
        RatingBar bar = d.findViewById(R.id.ratingBar);
        View submit = d.findViewById(R.id.submit);

        // Submitting with the bar still at zero only toasts and starts nothing.
        assertNull(clickAndGetStarted(a, submit));
        assertEquals("please first fill the ratingbar ", ShadowToast.getTextOfLatestToast());
        // Each rating at or below 4 must open a mail draft and each above 4 the store page, so 0.5
        // and 4 mail while 4.5 and 5 open the store; the dialog stays open through all four
        // submits.
        for (float stars : new float[]{0.5f, 4f, 4.5f, 5f}) {
            bar.setRating(stars);
            Intent i = clickAndGetStarted(a, submit);
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(stars <= 4 ? "mailto:feedback@support.example"
                    : "https://play.google.com/store/apps/details?id=" + PKG, i.getDataString());
        }
        // Only the zero-rating submit toasted; the four rated submits added none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(d.isShowing());
        d.findViewById(R.id.closedialog).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void optionsAskOnlyForTheMissingPermissionThenOpenTheirScreens() {
        // The three arrays are parallel: index i pairs a button with the screen it opens and the
        // one permission the test withholds for it.
        int[] buttons = {R.id.saxvideoplayer, R.id.saxvideocall, R.id.saxvideoguide};
        Class<?>[] screens = {VideoPlayerActivity.class, VideocallActivity.class, VideoGuideActivity.class};
        String[] perms = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < buttons.length; i++) {
            // Granting all then denying one leaves exactly the i-th permission missing for this
            // pass.
            app.grantPermissions(perms);
            app.denyPermissions(perms[i]);
            OptionActivity a = Robolectric.buildActivity(OptionActivity.class).setup().get();
            View button = a.findViewById(buttons[i]);
            // Robolectric records a permission request as a started intent with this action; no
            // screen intent may follow it.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, clickAndGetStarted(a, button).getAction());
            assertNull(shadowOf(a).getNextStartedActivity());
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            assertEquals(2000, asked.requestCode);
            // The request must carry code 2000 and only the missing permission, not all three.
            assertArrayEquals(new String[]{perms[i]}, asked.requestedPermissions);

            // Once granted, the same button goes straight to its screen.
            app.grantPermissions(perms[i]);
            assertOpens(screens[i], clickAndGetStarted(a, button));
        }
    }

    @Test
    public void deniedPermissionResultShowsSettingsToastOrReasksThroughRationale() {
        OptionActivity a = Robolectric.buildActivity(OptionActivity.class).setup().get();
        String[] asked = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA};
        // A result of all zeros (granted) must produce neither a toast nor a dialog.
        a.onRequestPermissionsResult(2000, asked, new int[]{0, 0, 0});
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A -1 (denied) for read storage with no rationale to show sends the user to settings by
        // toast.
        int[] denied = {0, -1, 0};
        a.onRequestPermissionsResult(2000, asked, denied);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // With a rationale due for read storage and the other two granted, the same result must
        // show the rationale dialog instead, adding no toast, and its positive button must ask
        // again for read storage alone.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        a.onRequestPermissionsResult(2000, asked, denied);
        assertEquals(1, ShadowToast.shownToastCount());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission required for this app",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest again = shadowOf(a).getLastRequestedPermission();
        assertEquals(2000, again.requestCode);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, again.requestedPermissions);
    }
}
