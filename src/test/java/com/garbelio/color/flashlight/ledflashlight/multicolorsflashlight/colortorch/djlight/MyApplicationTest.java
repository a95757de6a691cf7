/*
 * Tests the app-open ad that MyApplication handles as the process moves between background and
 * foreground. Each test writes the on/off switch and the unit id into AppPreferences, launches the
 * menu, and uses backgroundAndBack to leave the app and return. The test then reads
 * MyApplication's public fields: the held ad, its unit id, its load time and the showing and
 * loading flags.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.A.MyApplication;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.activity.SubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.OpenAppAd;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private MyApplication app;
    private ActivityController<? extends Activity> menu;
    /**
     * Filled by recordingAd with the value of isShowingAd each time an ad is shown.
     */
    private final List<Boolean> showingWhileShown = new ArrayList<>();

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The phone starts the manifest's provider, which starts the process lifecycle.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    @After
    public void tearDown() {
        // The process lifecycle outlives the test: leave the app in the background.
        background();
    }

    private void switchAds(int appOpenData, String unitId) {
        // commit writes synchronously, so the values are in place before the next launch reads
        // them.
        MyApplication.preferences.prefs.edit().putInt("AppOpenData", appOpenData).putString("appOpen", unitId).commit();
    }

    private void backgroundAndBack() {
        background();
        // restart and resume bring the same activity back, which the process lifecycle sees as a
        // return to the foreground.
        menu.restart().resume();
    }

    private void background() {
        if (menu != null) {
            menu.pause();
            // The process lifecycle reports a pause only after a short delay following the last
            // activity pause, so the looper runs for a second before stop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            menu.stop();
        }
    }

    /** An ad as the ad SDK hands it back, that notes whether the app marked it showing. */
    private OpenAppAd recordingAd() {
        return new OpenAppAd() {
            @Override
            public void show(Activity activity) {
                showingWhileShown.add(app.isShowingAd);
                // Hands over to the ad's own show after recording, so the app's normal dismissal
                // handling still runs.
                super.show(activity);
            }
        };
    }

    @Test
    public void startsTheMenuUnderTheApplication() throws Exception {
        menu = Device.launch();
        // Launching alone makes the launcher screen a SubActivity and creates both the preferences
        // and the app-open manager.
        assertTrue(menu.get() instanceof SubActivity);
        assertNotNull(MyApplication.preferences);
        assertNotNull(app.appOpenManager);
    }

    @Test
    public void foregroundLoadsTheAppOpenAdAndTheNextForegroundShowsIt() throws Exception {
        switchAds(1, "unit-1");
        menu = Device.launch();
        assertNotNull(app.appOpenAd);
        assertEquals("unit-1", app.adUnitId);

        OpenAppAd shown = recordingAd();
        app.appOpenAd = shown;
        backgroundAndBack();

        // A single true entry means the ad was shown exactly once and the flag was already set
        // when it was. Afterwards the flag is cleared and a new ad has replaced the shown one.
        assertEquals(List.of(true), showingWhileShown);
        assertFalse(app.isShowingAd);
        assertNotNull(app.appOpenAd);
        assertNotSame(shown, app.appOpenAd);
    }

    @Test
    public void appOpenAdStaysOffUnlessSwitchedOn() throws Exception {
        // With AppOpenData at 0, no ad is loaded even after a return to the foreground.
        switchAds(0, "unit-1");
        menu = Device.launch();
        backgroundAndBack();
        assertNull(app.appOpenAd);
    }

    @Test
    public void adOlderThanFourHoursIsReplacedNotShown() throws Exception {
        switchAds(1, "unit-1");
        menu = Device.launch();
        OpenAppAd stale = recordingAd();
        app.appOpenAd = stale;
        // Four hours is 4 × 3600 × 1000 = 14,400,000 ms, which fits in an int; one millisecond
        // more puts the load just past that limit.
        app.loadTime = new Date().getTime() - 4 * 3600 * 1000 - 1;
        backgroundAndBack();
        assertTrue(showingWhileShown.isEmpty());
        assertNotSame(stale, app.appOpenAd);
    }

    @Test
    public void failedLoadLetsTheNextForegroundLoadAgain() throws Exception {
        // With an empty unit id the load leaves no ad held and isLoadingAd false, and that false
        // flag is what lets the next foreground try again with unit-2.
        switchAds(1, "");
        menu = Device.launch();
        assertNull(app.appOpenAd);
        assertFalse(app.isLoadingAd);

        switchAds(1, "unit-2");
        backgroundAndBack();
        assertNotNull(app.appOpenAd);
        assertEquals("unit-2", app.adUnitId);
    }
}
