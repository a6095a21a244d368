package com.pelvolix.cleaner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        slideButton = activity.findViewById(R.id.sb_kill_bgprocess);
    }

    private int visibility(int id) {
        return slideButton.findViewById(id).getVisibility();
    }

    @Test
    public void setStateShowsAtOnceWithoutAnimationOrListener() {
        slideButton.setState(false);

        assertFalse(slideButton.isChgLsnOn());
        assertEquals(View.GONE, visibility(R.id.xy_img_on));
        assertEquals(View.VISIBLE, visibility(R.id.xy_img_off));
        assertEquals(View.VISIBLE, visibility(R.id.xy_layout_tiaobiao_OFF));
        assertEquals(View.INVISIBLE, visibility(R.id.xy_layout_tiaobiao_ON));
        assertNull(slideButton.findViewById(R.id.xy_layout_tiaobiao_OFF).getAnimation());
        assertTrue("no listener call, so nothing saved", Constant.getKill_bgprocess(activity));

        slideButton.setState(true);

        assertTrue(slideButton.isChgLsnOn());
        assertEquals(View.VISIBLE, visibility(R.id.xy_img_on));
        assertEquals(View.GONE, visibility(R.id.xy_img_off));
        assertEquals(View.INVISIBLE, visibility(R.id.xy_layout_tiaobiao_OFF));
        assertEquals(View.VISIBLE, visibility(R.id.xy_layout_tiaobiao_ON));
    }

    @Test
    public void setViewOnOffBgSetsImageByDrawableOrResourceAndIgnoresNull() {
        ImageView bg = slideButton.findViewById(R.id.xy_img_onoff_bg);
        Drawable drawable = new ColorDrawable(0xFF0000FF);

        slideButton.setViewOnOffBg(drawable);
        assertSame(drawable, bg.getDrawable());
        slideButton.setViewOnOffBg((Drawable) null);
        assertSame(drawable, bg.getDrawable());

        slideButton.setViewOnOffBg(R.drawable.slide_off);
        assertEquals(R.drawable.slide_off, shadowOf(bg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapDuringSlideIsDroppedAndNextTapAfterItWorks() {
        List<Boolean> calls = new ArrayList<>();
        slideButton.SetOnChangedListener((isOn, type) -> calls.add(isOn), 0);

        slideButton.performClick();
        slideButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(Arrays.asList(false), calls);
        assertFalse(slideButton.isChgLsnOn());

        slideButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(Arrays.asList(false, true), calls);
        assertTrue(slideButton.isChgLsnOn());
    }
}
