/*
 * Robolectric tests that run the settings screen end to end. launch() opens whichever activity the
 * manifest names as launcher, shown() reads each switch's state and checks its images, and saved()
 * reads the four stored settings through Constant. The tests check that the switches start on and
 * carry their labels, that a tap slides and then flips only its own switch and saves only its
 * setting, and that stored values return when the screen opens again. SWITCHES, LABELS and saved()
 * share one index order, so index i means the same setting in all three.
 */
package com.pelvolix.cleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.cleaner.util.Constant;
import com.pelvolix.cleaner.util.SlideButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    // 界面上的顺序，与 saved() 的顺序相同
    private static final int[] SWITCHES = {R.id.sb_start_when_boot_completed, R.id.sb_clear_cache,
            R.id.sb_kill_bgprocess, R.id.sb_double_click_close};
    /**
     * Label text for each switch, in the same index order as SWITCHES; the first test expects it
     * as the first child of the row that holds the switch.
     */
    private static final int[] LABELS = {R.string.start_when_boot_completed, R.string.clear_cache,
            R.string.kill_bgprocess, R.string.double_click_close};

    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the manifest names as the launcher, as the launcher would. */
    private Activity launch() throws Exception {
        // Takes the package manager's launch intent, so the first test fails if the manifest stops
        // naming SettingActivity as the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so onCreate has already
        // restored the switches before any test reads them.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private boolean[] saved() {
        return new boolean[] {Constant.getStart_when_boot_completed(app), Constant.getClear_cache(app),
                Constant.getKill_bgprocess(app), Constant.getDouble_click_close(app)};
    }

    private static boolean[] shown(Activity activity) {
        boolean[] states = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            SlideButton slideButton = activity.findViewById(SWITCHES[i]);
            states[i] = slideButton.isOn();
            // A switch reading on must show xy_img_on as VISIBLE and xy_img_off as GONE; a switch
            // reading off must show the reverse.
            int visible = slideButton.findViewById(states[i] ? R.id.xy_img_on : R.id.xy_img_off).getVisibility();
            int hidden = slideButton.findViewById(states[i] ? R.id.xy_img_off : R.id.xy_img_on).getVisibility();
            assertEquals(View.VISIBLE, visible);
            assertEquals(View.GONE, hidden);
        }
        return states;
    }

    @Test
    public void launcherOpensFourLabelledSwitchesAllOnBeforeAnySave() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof SettingActivity);
        assertArrayEquals(new boolean[] {true, true, true, true}, shown(activity));
        for (int i = 0; i < SWITCHES.length; i++) {
            ViewGroup row = (ViewGroup) activity.findViewById(SWITCHES[i]).getParent();
            assertEquals(activity.getString(LABELS[i]), ((TextView) row.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void tapSlidesSwitchThenFlipsItAndSavesOnlyItsSetting() throws Exception {
        Activity activity = launch();
        boolean[] expected = {true, true, true, true};

        for (int i = 0; i < SWITCHES.length; i++) {
            SlideButton slideButton = activity.findViewById(SWITCHES[i]);
            slideButton.performClick();

            // Right after the click the thumb carries an animation but isOn() still reports true.
            // Advancing the main looper by 200 ms lets the slide finish, after which the state is
            // false and only setting i has been saved.
            assertNotNull(slideButton.findViewById(R.id.xy_layout_tiaobiao_ON).getAnimation());
            assertTrue("the state flips only when the slide ends", slideButton.isOn());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertFalse(slideButton.isOn());
            // expected fills up as the loop runs: after i = 1 it holds {false, false, true, true}.
            expected[i] = false;
            assertArrayEquals(expected, saved());
        }
        assertArrayEquals(expected, shown(activity));
    }

    @Test
    public void savedValuesReadBackAndShowWhenScreenOpensAgain() throws Exception {
        // Robolectric gives each test fresh app state, so nothing is stored yet and every getter
        // falls back to true.
        assertArrayEquals("a key never written reads as true", new boolean[] {true, true, true, true}, saved());

        Constant.setStart_when_boot_completed(app, false);
        Constant.setClear_cache(app, false);
        Constant.setKill_bgprocess(app, false);
        Constant.setDouble_click_close(app, false);
        assertArrayEquals(new boolean[] {false, false, false, false}, saved());
        assertArrayEquals(new boolean[] {false, false, false, false}, shown(launch()));

        Constant.setClear_cache(app, true);
        assertArrayEquals(new boolean[] {false, true, false, false}, saved());
    }
}
