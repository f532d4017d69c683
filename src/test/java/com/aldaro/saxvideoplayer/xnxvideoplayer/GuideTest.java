/*
 * Walks the guide screens under Robolectric. Each banner and room on VideoGuideActivity, each
 * picture on GaideNextActivity and the picture on Guidesecond must start the expected next screen,
 * and each page's texts and images must come from fixed sets. The helpers click a view, run the
 * main looper and return the next started intent, or check a TextView or ImageView against allowed
 * values. A second test checks that ending a call finishes VideocallActivity.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guide (VideoGuideActivity, GaideNextActivity, Guidesecond) and the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * The seven drawables a guide picture may show; assertShowsPicture checks membership, so any
     * one of them passes.
     */
    private static final List<Integer> PICTURES = Arrays.asList(R.drawable.advise_1, R.drawable.advise_2,
            R.drawable.advise_3, R.drawable.advise_4, R.drawable.advise_5, R.drawable.advise_6, R.drawable.advise_7);

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the click posted before the started intent is read; the result is null when
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static void assertShowsOneOf(String[] texts, TextView v) {
        // Passes when the view's text equals any entry of the given array, such as one of the
        // page's title strings.
        assertTrue(Arrays.asList(texts).contains(v.getText().toString()));
    }

    private static void assertShowsPicture(ImageView v) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which is then
        // looked up in PICTURES.
        assertTrue(PICTURES.contains(shadowOf(v.getDrawable()).getCreatedFromResId()));
    }

    @Test
    public void guideLeadsThroughBannersPicturesAndRoomsToTheCall() {
        VideoGuideActivity guide = Robolectric.buildActivity(VideoGuideActivity.class).setup().get();
        for (int banner : new int[]{R.id.banner1, R.id.banner2, R.id.banner3, R.id.banner4, R.id.banner5}) {
            assertOpens(GaideNextActivity.class, click(guide, banner));
        }
        for (int room : new int[]{R.id.room1, R.id.room2}) {
            assertOpens(VideocallActivity.class, click(guide, room));
        }

        GaideNextActivity page = Robolectric.buildActivity(GaideNextActivity.class).setup().get();
        // The allowed title and description strings are read from the page itself, so the check
        // holds whichever entry it shows.
        assertShowsOneOf(page.title, page.findViewById(R.id.ftitle));
        assertShowsOneOf(page.description, page.findViewById(R.id.stxt));
        int[] pictures = {R.id.sfirst, R.id.ssecond, R.id.sthird};
        for (int picture : pictures) {
            assertShowsPicture(page.findViewById(picture));
        }
        page.onBackPressed();
        // Back on this page starts ExitActivity from the application context, which on Android
        // requires FLAG_ACTIVITY_NEW_TASK, checked below.
        Intent exit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertOpens(ExitActivity.class, exit);
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A fresh page per picture, because a picture tap opens Guidesecond and finishes the page.
        for (int picture : pictures) {
            GaideNextActivity next = Robolectric.buildActivity(GaideNextActivity.class).setup().get();
            assertOpens(Guidesecond.class, click(next, picture));
            assertTrue(next.isFinishing());
        }

        Guidesecond second = Robolectric.buildActivity(Guidesecond.class).setup().get();
        assertShowsOneOf(second.descriptionArray, second.findViewById(R.id.stxt));
        assertShowsPicture(second.findViewById(R.id.sfirst));
        assertOpens(VideocallActivity.class, click(second, R.id.sfirst));
        // Unlike a picture tap on GaideNextActivity, this tap leaves Guidesecond running.
        assertFalse(second.isFinishing());
    }

    @Test
    public void endCallFinishesTheCallScreen() {
        VideocallActivity call = Robolectric.buildActivity(VideocallActivity.class).setup().get();
        assertFalse(call.isFinishing());
        call.findViewById(R.id.btn_end_call).performClick();
        assertTrue(call.isFinishing());
    }
}
