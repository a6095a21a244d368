/*
 * Tests the SlideButton widget as it sits in the settings screen, using the
 * kill-background-process switch. assertShows checks the whole visible state: isOn(), which of the
 * on and off images shows, and which thumb layout shows. The tests cover setState, both
 * setViewOnOffBg overloads, and a tap that arrives while a slide is still running.
 */
package com.pelvolix.cleaner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.pelvolix.cleaner.R;
import com.pelvolix.cleaner.SettingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideButtonTest {
    private Activity activity;
    private SlideButton slideButton;

    @Before
    public void openSettings() {
        // Each test gets a freshly set up SettingActivity, so the switch starts from the saved
        // value, which is true when nothing is stored.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        slideButton = activity.findViewById(R.id.sb_kill_bgprocess);
    }

    /** The state and what shows: the on or off image, and the thumb at that end. */
    private void assertShows(boolean on) {
        assertEquals(on, slideButton.isOn());
        assertEquals(on ? View.VISIBLE : View.GONE, slideButton.findViewById(R.id.xy_img_on).getVisibility());
        assertEquals(on ? View.GONE : View.VISIBLE, slideButton.findViewById(R.id.xy_img_off).getVisibility());
        // The thumb layouts switch between VISIBLE and INVISIBLE, unlike the images, which use
        // GONE.
        assertEquals(on ? View.INVISIBLE : View.VISIBLE,
                slideButton.findViewById(R.id.xy_layout_tiaobiao_OFF).getVisibility());
        assertEquals(on ? View.VISIBLE : View.INVISIBLE,
                slideButton.findViewById(R.id.xy_layout_tiaobiao_ON).getVisibility());
    }

    @Test
    public void setStateShowsAtOnceWithoutAnimationOrListener() {
        slideButton.setState(false);

        assertShows(false);
        // The off thumb has no animation, which shows the change was drawn directly rather than
        // slid.
        assertNull(slideButton.findViewById(R.id.xy_layout_tiaobiao_OFF).getAnimation());
        assertTrue("no listener call, so nothing saved", Constant.getKill_bgprocess(activity));

        slideButton.setState(true);

        assertShows(true);
    }

    @Test
    public void setViewOnOffBgSetsImageByDrawableOrResourceAndIgnoresNull() {
        ImageView bg = slideButton.findViewById(R.id.xy_img_onoff_bg);
        Drawable drawable = new ColorDrawable(0xFF0000FF);

        slideButton.setViewOnOffBg(drawable);
        assertSame(drawable, bg.getDrawable());
        // A null drawable leaves the previous image in place.
        slideButton.setViewOnOffBg((Drawable) null);
        assertSame(drawable, bg.getDrawable());

        slideButton.setViewOnOffBg(R.drawable.slide_off);
        // The resource overload is checked through the Robolectric shadow, which records the
        // resource id the drawable was created from.
        assertEquals(R.drawable.slide_off, shadowOf(bg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapDuringSlideIsDroppedAndNextTapAfterItWorks() {
        List<Boolean> calls = new ArrayList<>();
        // The test listener records each isOn value it receives; the type argument 0 plays no part
        // here.
        slideButton.SetOnChangedListener((isOn, type) -> calls.add(isOn), 0);

        slideButton.performClick();
        // This second tap lands before the 200 ms slide ends and is dropped, so the listener
        // records a single false.
        slideButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(Arrays.asList(false), calls);
        assertShows(false);

        slideButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(Arrays.asList(false, true), calls);
        assertShows(true);
    }
}
