/*
 * Opens the private preferences file "AppPreferences" once per instance and exposes it through the
 * public prefs field, which callers read and write directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences, such as the app-open ad switch "AppOpenData" and its unit id
 * "appOpen".
 */
public class AppPreferences {
    public SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }
}
