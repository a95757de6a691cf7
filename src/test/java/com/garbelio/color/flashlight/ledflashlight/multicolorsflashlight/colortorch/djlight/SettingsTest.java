/*
 * Tests the settings screens and where they store their choices. The alert switches and the flash
 * options go to the default shared preferences, and the battery target goes to batteryPreference.
 * icon returns the drawable resource an ImageView was made from and text returns a TextView's
 * text; TestFlashTest reuses both. flashSettingsStoreAndReload runs one script on the call screen
 * and on the SMS screen, each with its own keys, then opens a second instance to check that the
 * values are read back.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Rda.BatteryLevelReceiver;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set.CallActivity;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set.SMSActivity;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set.SettingsActivity;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set.TestFlashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BatteryPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void newProcess() {
        BatteryPreferences.sharedPreferences = null;
    }

    static int icon(Activity activity, int id) {
        // getCreatedFromResId comes from Robolectric's drawable shadow, so icons are compared by
        // resource id rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void alertSwitchesFlipAndButtonsOpenTheirScreens() throws Exception {
        Activity settings = Device.tap(Device.launch().get(), R.id.bCallSetting);
        // The banner container holds exactly one view, which shows that a banner was placed.
        assertEquals(1, ((ViewGroup) settings.findViewById(R.id.banner_ad)).getChildCount());
        assertEquals(R.drawable.off_, icon(settings, R.id.bSCall));

        // Each tap changes the stored call flag and its icon together: off, then on, then off
        // again. The sms switch is kept separately.
        settings.findViewById(R.id.bSCall).performClick();
        assertTrue(prefs.getBoolean("call", false));
        assertEquals(R.drawable.on_, icon(settings, R.id.bSCall));
        settings.findViewById(R.id.bSCall).performClick();
        // Defaulting to true here makes the assert fail if the key is missing, so false must
        // really have been written.
        assertFalse(prefs.getBoolean("call", true));
        assertEquals(R.drawable.off_, icon(settings, R.id.bSCall));
        settings.findViewById(R.id.bSSms).performClick();
        assertTrue(prefs.getBoolean("sms", false));
        assertEquals(R.drawable.on_, icon(settings, R.id.bSSms));

        // Each tap starts a new screen from the same settings activity, so the three buttons are
        // checked one after another.
        assertTrue(Device.tap(settings, R.id.bCall) instanceof CallActivity);
        assertTrue(Device.tap(settings, R.id.bSms) instanceof SMSActivity);
        assertTrue(Device.tap(settings, R.id.bTest) instanceof TestFlashActivity);
    }

    @Test
    public void batteryBarStoresAndArmsTheLevelAndReleaseRegistersOneAlertUntilTheScreenGoes() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        Activity settings = controller.get();
        SeekBar bar = settings.findViewById(R.id.SeekBattery);
        assertEquals("100 %", text(settings, R.id.tt));
        // 57 is written at once to pro, with ok set to true, and the label reads 57 %; but no
        // receiver is registered until the finger lifts.
        bar.setProgress(57);
        SharedPreferences battery = app.getSharedPreferences("batteryPreference", 0);
        assertEquals(57, battery.getInt("pro", 0));
        assertTrue(battery.getBoolean("ok", false));
        assertEquals("57 %", text(settings, R.id.tt));
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());

        // Two releases still leave a single registration, and destroying the screen removes it.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        assertTrue(shadowOf(app).getRegisteredReceivers().get(0).getBroadcastReceiver() instanceof BatteryLevelReceiver);
        controller.destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    private void flashSettingsStoreAndReload(Class<? extends Activity> screen, String n, String v, String s,
                                             String blinkTime, String blinks) {
        Activity first = Robolectric.buildActivity(screen).setup().get();
        assertEquals("300ms", text(first, R.id.tt_));
        assertEquals("3 Blinks", text(first, R.id.ttN_));
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.banner_ad)).getChildCount());
        // sN tapped once ends false, sV tapped twice ends true and sS tapped once ends false. The
        // asserts below use the opposite defaults, which proves each key was written.
        first.findViewById(R.id.sN).performClick();
        first.findViewById(R.id.sV).performClick();
        first.findViewById(R.id.sV).performClick();
        first.findViewById(R.id.sS).performClick();
        ((SeekBar) first.findViewById(R.id.seekBinkT)).setProgress(50);
        ((SeekBar) first.findViewById(R.id.seekBinkN)).setProgress(4);
        // Progress 50 reads 150ms and progress 4 reads 5 Blinks. These values, not the bar
        // positions, are what gets stored, as 150 and 5.
        assertEquals("150ms", text(first, R.id.tt_));
        assertEquals("5 Blinks", text(first, R.id.ttN_));
        assertFalse(prefs.getBoolean(n, true));
        assertTrue(prefs.getBoolean(v, false));
        assertFalse(prefs.getBoolean(s, true));
        assertEquals(150, prefs.getInt(blinkTime, 0));
        assertEquals(5, prefs.getInt(blinks, 0));

        // A new instance of the screen reads the stored keys back, so its icons, bar positions and
        // labels must match what was set.
        Activity again = Robolectric.buildActivity(screen).setup().get();
        assertEquals(R.drawable.off_, icon(again, R.id.sN));
        assertEquals(R.drawable.on_, icon(again, R.id.sV));
        assertEquals(R.drawable.off_, icon(again, R.id.sS));
        assertEquals(50, ((SeekBar) again.findViewById(R.id.seekBinkT)).getProgress());
        assertEquals(4, ((SeekBar) again.findViewById(R.id.seekBinkN)).getProgress());
        assertEquals("150ms", text(again, R.id.tt_));
        assertEquals("5 Blinks", text(again, R.id.ttN_));
    }

    @Test
    public void callFlashSettingsStoreTheirKeysAndShowThemOnReopening() {
        flashSettingsStoreAndReload(CallActivity.class, "n", "v", "s", "blinktime", "noofblinks");
        // The call screen must not write the SMS keys such as n1, and the SMS screen must not
        // write n.
        assertFalse(prefs.contains("n1"));
    }

    @Test
    public void smsFlashSettingsStoreTheirKeysAndShowThemOnReopening() {
        flashSettingsStoreAndReload(SMSActivity.class, "n1", "v1", "s1", "blinktime1", "noofblinks1");
        assertFalse(prefs.contains("n"));
    }
}
