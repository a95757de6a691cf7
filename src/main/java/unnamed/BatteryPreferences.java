/*
 * Holds a single static preferences handle that stays null until assigned; tests set it back to
 * null to mimic a new process.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The "batteryPreference" preferences: the target level "pro" and the armed flag "ok". Whoever
 * needs them first opens them.
 */
public class BatteryPreferences {
    public static SharedPreferences sharedPreferences;
}
