/*
 * Blinks the camera flash when a broadcast finds the battery at exactly the stored "pro" level
 * while the "ok" flag in "batteryPreference" is set. onReceive reads the current level, opens the
 * camera, checks for a flash, sets running and posts blinkTask. blinkTask calls the torch once per
 * run, counts runs in elapsed and reposts itself every interval ms until the limit, then stops the
 * preview and releases the camera. "ok" is cleared after each match, so one match starts at most
 * one blink sequence until the flag is set again.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Rda;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;

import unnamed.BatteryPreferences;
import unnamed.DismissClickListener;
import unnamed.TorchCompat;

public class BatteryLevelReceiver extends BroadcastReceiver {
    public Context context;
    public long elapsed = 0;
    /**
     * Milliseconds between torch calls.
     */
    public long interval = 300;
    public boolean running = false;
    /**
     * Created with no looper argument, so posts run on the thread that built the receiver.
     */
    public Handler handler = new Handler();
    public CameraManager cameraManager;
    public Camera torchCamera;
    public Camera.Parameters cameraParams;
    public final Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            if (running) {

                // The threshold maxTicks * 2 is 8 with the defaults. Once it is reached, the camera
                // is released and the loop stops.
                if (elapsed >= maxTicks * 2) {
                    try {
                        // Drops any repost still pending before the loop ends.
                        handler.removeCallbacks(blinkTask);
                        camera.stopPreview();
                        camera.release();
                    } catch (Exception e) {

                    }
                    return;
                } else {
                    // With maxTicks 4, the runs at 0, 300, ..., 2100 ms raise elapsed from 1 to 8
                    // and each calls the torch once, 8 calls in all. The run at 2400 ms sees 8 and
                    // stops.
                    elapsed = elapsed + 1;
                }
                // On API 23 and up the torch goes through CameraManager using the first camera id.
                // Older devices use the camera opened on receipt with FLASH_MODE_TORCH and a running
                // preview.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                        if (cameraManager != null) {
                            String cameraId = cameraManager.getCameraIdList()[0];
                            TorchCompat.switchTorch(cameraManager, cameraId);
                        }
                    } catch (CameraAccessException e) {
                    }
                } else {
                    torchCamera = camera;
                    cameraParams = torchCamera.getParameters();
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    torchCamera.setParameters(cameraParams);
                    torchCamera.startPreview();
                }

                try {
                    // The loop continues only through this repost; the limit check above is its
                    // only exit while running is true.
                    handler.postDelayed(blinkTask, interval);
                } catch (Exception e) {

                }
            }

        }
    };
    public Camera camera;
    public long maxTicks = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        PreferenceManager.getDefaultSharedPreferences(context);
        // With a null receiver this only returns the last sticky battery intent, and nothing stays
        // registered.
        Intent batteryStatus = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The raw EXTRA_LEVEL, not scaled by EXTRA_SCALE, is what gets compared with "pro".
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        if (BatteryPreferences.sharedPreferences == null) {
            BatteryPreferences.sharedPreferences = context.getSharedPreferences("batteryPreference", Context.MODE_PRIVATE);
        }
        // For example, with "ok" true and "pro" 80, this fires only on a broadcast read at level
        // 80; if "pro" is unset, the default 100 is used.
        if (BatteryPreferences.sharedPreferences.getBoolean("ok", false)
                && BatteryPreferences.sharedPreferences.getInt("pro", 100) == level) {
            try {
                // A failed open leaves camera null, and the flash branch below tries once more.
                camera = Camera.open();
                camera.getParameters();
            } catch (Exception e) {

            }
            elapsed = 0;
            try {

                if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    if (camera == null) {
                        try {
                            camera = Camera.open();
                            camera.getParameters();
                        } catch (Exception e) {

                        }
                    }

                    this.running = true;
                    // The first run happens right away; later runs are spaced by interval.
                    this.handler.post(this.blinkTask);
                } else {
                    AlertDialog alert = new AlertDialog.Builder(this.context).create();
                    alert.setTitle("Message");
                    alert.setMessage("Sorry, your device doesn't support flash light!");
                    alert.setButton("OK", new DismissClickListener());
                    alert.show();
                }
            } catch (Exception e) {

            }
            // Cleared even when there is no flash or the camera failed, so the next matching
            // broadcast does nothing.
            BatteryPreferences.sharedPreferences.edit().putBoolean("ok", false).apply();
        }
    }
}
