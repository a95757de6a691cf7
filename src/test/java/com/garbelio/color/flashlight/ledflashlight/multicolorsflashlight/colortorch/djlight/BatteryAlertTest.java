/*
 * Tests the battery alert end to end. The settings screen's seek bar arms a target level, a sticky
 * battery broadcast delivers a level, and the torch list from Device.camera records every torch
 * change. Before each test, BatteryPreferences' static handle is cleared so the app reopens its
 * preferences as a new process would. Each battery report idles the main looper for 30 seconds of
 * fake time, so any delayed blink steps have finished before the asserts run.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.SeekBar;

import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import unnamed.BatteryPreferences;

@RunWith(RobolectricTestRunner.class)
public class BatteryAlertTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        BatteryPreferences.sharedPreferences = null;
    }

    /**
     * setProgress alone only stores the level; calling onStopTrackingTouch, as lifting the finger
     * would, is what registers the battery receiver.
     */
    private void armAt(int level) {
        SeekBar bar = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.SeekBattery);
        bar.setProgress(level);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private void batteryAt(int level) {
        // Only EXTRA_LEVEL is put in the intent, with no scale; sending it sticky also reaches
        // receivers registered later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    private boolean armed() {
        return app.getSharedPreferences("batteryPreference", 0).getBoolean("ok", false);
    }

    @Test
    public void torchBlinksFourTimesAtTheChosenLevelThenStopsAndDisarms() {
        List<Boolean> torch = Device.camera(true);
        armAt(40);
        batteryAt(40);
        // Four on-off pairs give eight recorded states. The ok flag is cleared afterwards, so a
        // second report at the same level adds nothing and the size stays 8.
        assertEquals(List.of(true, false, true, false, true, false, true, false), torch);
        assertFalse(armed());
        batteryAt(40);
        assertEquals(8, torch.size());
    }

    @Test
    public void otherLevelLeavesTheAlertArmed() {
        List<Boolean> torch = Device.camera(true);
        armAt(40);
        // A level one below the target neither blinks nor clears the flag.
        batteryAt(39);
        assertTrue(torch.isEmpty());
        assertTrue(armed());
    }

    @Test
    public void withoutFlashItSaysSorryAndDisarms() {
        List<Boolean> torch = Device.camera(false);
        armAt(40);
        // With no flash feature the alert shows the sorry message, leaves the torch untouched and
        // still disarms.
        batteryAt(40);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, your device doesn't support flash light!", shadowOf(dialog).getMessage().toString());
        assertTrue(torch.isEmpty());
        assertFalse(armed());
    }
}
