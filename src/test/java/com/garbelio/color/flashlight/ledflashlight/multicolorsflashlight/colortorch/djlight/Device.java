/*
 * Stands in for the phone and its user in tests. launch resolves the launcher activity the way the
 * home screen does, and start builds any explicit intent's activity through its lifecycle. tap
 * clicks a view and follows the screen that the click opened, and back clicks a screen's back
 * image. camera registers a camera "0" with or without a flash and returns a live list of its
 * torch states.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraManager;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.ArrayList;
import java.util.List;

/** What the phone and its user do: launch the app, tap, own a camera. */
public final class Device {

    /** Starts the manifest's launcher activity, as the home screen does. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The query is matched against the app's manifest; if nothing matches, launcher is null
        // and the next line throws NullPointerException.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(app, launcher.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // Loads the intent's explicit class by name, so an intent without a component throws here.
        // setup takes the activity through create, start and resume so its views can be clicked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps the view and opens the screen that the tap started. */
    public static Activity tap(Activity activity, int viewId) throws ClassNotFoundException {
        activity.findViewById(viewId).performClick();
        // getNextStartedActivity takes the oldest started intent that no one has read yet; if the
        // click started nothing it is null and start throws.
        return start(shadowOf(activity).getNextStartedActivity()).get();
    }

    /** Taps the screen's back image, the first view of its layout. */
    public static void back(Activity activity) {
        // The first child of the content frame is the inflated layout root; if that root is not a
        // ViewGroup, the cast throws ClassCastException.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
    }

    /** Gives the phone a first camera, with or without a flash, and records its torch states. */
    public static List<Boolean> camera(boolean flash) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        // Empty characteristics are enough for "0" to appear in getCameraIdList, which is where
        // MainActivity takes index 0.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        List<Boolean> torch = new ArrayList<>();
        // The list grows in the order torch changes are reported, so a test compares it with
        // sequences such as true, false.
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torch.add(enabled);
            }
        }, null);
        return torch;
    }
}
