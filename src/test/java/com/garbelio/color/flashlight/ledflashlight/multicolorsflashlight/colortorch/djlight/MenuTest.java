/*
 * Tests the launcher menu by launching it through Device. They cover its buttons, its native ad
 * slot, its back image and AdManager's interstitial step, checking each one only by its visible
 * effect: the torch list, the screen that opened, the child count, or how many callbacks ran.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void flashButtonOpensTheTorchThatSwitchesOnThenOff() throws Exception {
        // The camera has to exist before the tap, since MainActivity reads the id list on every
        // click.
        List<Boolean> torch = Device.camera(true);
        Activity flashlight = Device.tap(Device.launch().get(), R.id.bFlash);
        assertTrue(flashlight instanceof MainActivity);
        flashlight.findViewById(R.id.bTorch).performClick();
        flashlight.findViewById(R.id.bTorch).performClick();
        // Two clicks give on and then off, because TorchCompat flips from the last state that was
        // reported.
        assertEquals(List.of(true, false), torch);
    }

    @Test
    public void settingsButtonOpensSettingsBelowTheNativeAd() throws Exception {
        Activity menu = Device.launch().get();
        // The native ad view draws nothing, so a single child is the only sign that the ad was
        // placed.
        assertEquals(1, ((ViewGroup) menu.findViewById(R.id.native_ad)).getChildCount());
        assertTrue(Device.tap(menu, R.id.bCallSetting) instanceof SettingsActivity);
    }

    @Test
    public void backImageClosesTheScreen() throws Exception {
        Activity menu = Device.launch().get();
        Device.back(menu);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void interstitialStepCompletesOncePerCallWhetherOrNotAnAdIsReady() throws Exception {
        Activity menu = Device.launch().get();
        // A one-element array lets the lambda change the count.
        int[] completed = {0};
        // Call 1 finds no ad loaded and completes at once. Calls 2 and 3 find the ad loaded by the
        // previous call, and InterstitialAd.show calls the dismissal listener at once, so each
        // call still completes exactly once before it returns.
        for (int call = 1; call <= 3; call++) {
            AdManager.getInstance().showInterstitial(menu, () -> completed[0]++);
            assertEquals(call, completed[0]);
        }
    }
}
