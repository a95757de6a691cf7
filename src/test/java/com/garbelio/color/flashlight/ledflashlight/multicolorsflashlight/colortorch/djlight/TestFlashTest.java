/*
 * Tests the flash test screen. Robolectric's main looper is paused, so the test advances its fake
 * clock step by step to see each blink land at its delay. The screen keeps an
 * android.hardware.Camera in its camera field, and the torch list from Device.camera records the
 * blinks. The camera must be released both when the run ends and when the screen is left in the
 * middle of one.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set.TestFlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestFlashTest {
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Test
    public void blinksTheChosenCountAtTheChosenDelayThenReleasesTheCamera() {
        List<Boolean> torch = Device.camera(true);
        TestFlashActivity screen = Robolectric.buildActivity(TestFlashActivity.class).setup().get();
        assertEquals(1, screen.<ViewGroup>findViewById(R.id.native_ad).getChildCount());
        ((SeekBar) screen.findViewById(R.id.seekData)).setProgress(90);
        ((SeekBar) screen.findViewById(R.id.seekNumber)).setProgress(2);
        // Progress 90 reads 100ms and progress 2 reads 3blinks, a different label format from the
        // call and SMS screens.
        assertEquals("100ms", SettingsTest.text(screen, R.id.tData));
        assertEquals("3blinks", SettingsTest.text(screen, R.id.tNumberData));

        screen.findViewById(R.id.bTestFlash).performClick();
        // Keeps the Camera that the click opened so its release can be checked at the end.
        Camera camera = screen.camera;
        // Running only the tasks already due turns the torch on once; the next change is 100 ms
        // away.
        main.idle();
        assertEquals(List.of(true), torch);
        // At 99 ms nothing new has happened, and one more millisecond brings the off step, so the
        // gap is exactly the 100 ms chosen.
        main.idleFor(Duration.ofMillis(99));
        assertEquals(1, torch.size());
        main.idleFor(Duration.ofMillis(1));
        assertEquals(2, torch.size());
        // Five seconds is far more than 3 blinks × 2 steps × 100 ms = 600 ms, so the run is over,
        // with three on-off pairs recorded.
        main.idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(true, false, true, false, true, false), torch);
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void backReleasesTheCamera() {
        Device.camera(true);
        TestFlashActivity screen = Robolectric.buildActivity(TestFlashActivity.class).setup().get();
        screen.findViewById(R.id.bTestFlash).performClick();
        Camera camera = screen.camera;
        // Leaving in the middle of a run also finishes the screen and releases the camera.
        Device.back(screen);
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void withoutFlashItSaysSorry() {
        Device.camera(false);
        TestFlashActivity screen = Robolectric.buildActivity(TestFlashActivity.class).setup().get();
        // With no flash feature the click shows the sorry dialog instead of blinking.
        screen.findViewById(R.id.bTestFlash).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // A dialog shows on a device only from an activity's window, not from the application's.
        assertSame(screen, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals("Sorry, your device doesn't support flash light!", shadowOf(dialog).getMessage().toString());
    }
}
