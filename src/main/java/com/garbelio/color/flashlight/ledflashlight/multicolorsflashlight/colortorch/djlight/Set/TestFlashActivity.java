/*
 * Runs a flash test screen where two seek bars set the gap between toggles and the number of
 * blinks, and a test button starts a Handler loop that switches the torch on and off. Pressing the
 * button opens the camera with a preview on the layout's SurfaceView, resets the tick counter and
 * posts BlinkRunnable, which reposts itself every blinkDelay milliseconds until it has toggled
 * twice per blink. The camera field is shared by the click handler, the loop and the lifecycle
 * callbacks. The loop, back navigation, surface teardown and onDestroy each stop and release it,
 * and most camera failures are swallowed.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.AdManager;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.R;

import java.io.IOException;

import unnamed.DismissClickListener;
import unnamed.TorchCompat;

public class TestFlashActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback {
    public SurfaceView surfaceView;
    public TextView delayLabel;
    public TextView numberLabel;
    public SeekBar delaySeekBar;
    public SeekBar numberSeekBar;
    /**
     * Torch toggles done in the current run; reset to 0 on each press of the test button and
     * compared against twice blinkCount.
     */
    public long elapsedTicks = 0;
    /**
     * Milliseconds between toggles, set from the delay seek bar as progress + 10, so the smallest
     * delay is 10.
     */
    public long blinkDelay = 300;
    /**
     * Gate checked at the top of every BlinkRunnable run; set true when a test starts.
     */
    public boolean flashing = false;
    public Handler handler = new Handler();
    /**
     * A single shared instance, so handler.removeCallbacks can match the task that was posted.
     */
    public final BlinkRunnable blinkTask = new BlinkRunnable();
    /**
     * Blinks per test, set as progress + 1 from the number seek bar; one blink takes two ticks, on
     * then off.
     */
    public long blinkCount = 4;
    public ImageView flashButton;
    /**
     * Legacy camera handle; null before the first test and after the blink loop or back navigation
     * has released it.
     */
    public Camera camera;
    public Camera.Parameters cameraParameters;
    public SurfaceHolder surfaceHolder;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The camera is null if the test button was never pressed or the blink loop has released
        // it. That failure is swallowed so back navigation still works.
        try {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_flash);
        getSupportActionBar().hide();
        AdManager.getInstance().showNativeAd(this, (NativeAdLayout) findViewById(R.id.nativeLayout),
                (ViewGroup) findViewById(R.id.native_ad));
        this.delayLabel = (TextView) findViewById(R.id.tData);
        this.numberLabel = (TextView) findViewById(R.id.tNumberData);
        this.delaySeekBar = (SeekBar) findViewById(R.id.seekData);
        this.numberSeekBar = (SeekBar) findViewById(R.id.seekNumber);
        this.flashButton = (ImageView) findViewById(R.id.bTestFlash);
        this.delaySeekBar.setOnSeekBarChangeListener(this);
        this.numberSeekBar.setOnSeekBarChangeListener(this);
        this.surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try{
                    // Because the camera is opened here, the openCamera call below finds the field
                    // set and skips a second open; if this open throws, the field keeps its old
                    // value.
                    TestFlashActivity.this.camera = Camera.open();
                    TestFlashActivity.this.cameraParameters = TestFlashActivity.this.camera.getParameters();
                    try {
                        // A failed preview binding is only logged, and startPreview still runs
                        // after it.
                        camera.setPreviewDisplay(surfaceHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.i("FlashlightActivity", e.toString());
                        Log.i("FlashlightActivity", e.getMessage());
                    }
                    TestFlashActivity.this.camera.startPreview();
                } catch (Exception unused) {
                }
                // Restarting the count gives each press a full blinkCount sequence.
                TestFlashActivity.this.elapsedTicks = 0;
                try {
                    // Without a flash feature the loop is never started, and a dialog is shown
                    // instead.
                    if (TestFlashActivity.this.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                        TestFlashActivity.this.openCamera();
                        TestFlashActivity.this.flashing = true;
                        // The first toggle runs at once; later ones are rescheduled by
                        // BlinkRunnable itself.
                        TestFlashActivity.this.handler.post(TestFlashActivity.this.blinkTask);
                        return;
                    }
                    AlertDialog alert = new AlertDialog.Builder(TestFlashActivity.this).create();
                    alert.setTitle("Message");
                    alert.setMessage("Sorry, your device doesn't support flash light!");
                    alert.setButton("OK", new DismissClickListener());
                    alert.show();
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the camera without clearing the field; any exception, including one from a null
        // camera, is swallowed.
        try {
            this.camera.stopPreview();
            this.camera.release();
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekData:
                // Delay seek bar: a progress of 290 gives the label 300ms and a blinkDelay of 300.
                this.delayLabel.setText(new StringBuilder().append(progress + 10).append("ms")
                        .toString());
                this.blinkDelay = progress + 10;
                return;
            case R.id.seekNumber:
                // Number seek bar: a progress of 3 gives 4 blinks, which BlinkRunnable turns into
                // 8 toggles.
                this.numberLabel.setText(new StringBuilder().append(progress + 1).append("blinks")
                        .toString());
                this.blinkCount = progress + 1;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera preview was bound to this surface, so the callback is unregistered and the
        // camera freed once the surface is gone.
        this.surfaceView.getHolder().removeCallback(this);
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
        }
    }

    /**
     * Each run toggles the torch once and reposts itself, so one blink spans two runs.
     */
    public final class BlinkRunnable implements Runnable {
        @Override
        public final void run() {
            if (TestFlashActivity.this.flashing) {
                // With blinkCount 4, the runs that see elapsedTicks 0 through 7 toggle the torch.
                // The run that sees 8 stops the loop, releasing the camera and clearing the field.
                if (TestFlashActivity.this.elapsedTicks >= TestFlashActivity.this.blinkCount * 2) {
                    try {
                        // Drops any still-queued copy of the task; returning without the
                        // postDelayed below ends the loop.
                        TestFlashActivity.this.handler.removeCallbacks(TestFlashActivity.this.blinkTask);
                        TestFlashActivity.this.camera.stopPreview();
                        TestFlashActivity.this.camera.release();
                        TestFlashActivity.this.camera = null;
                    } catch (Exception unused) {
                    }
                    return;
                } else {
                    TestFlashActivity.this.elapsedTicks++;
                }
                // On Android 10 and later the torch goes through CameraManager. If the id list
                // cannot be read or is empty, the exception is printed and cameraId stays null
                // before it reaches TorchCompat.switchTorch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    TestFlashActivity.this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                    String cameraId = null;
                    CameraManager cameraManager;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                    } else {
                        cameraManager = null;
                    }
                    try {
                        cameraId = cameraManager.getCameraIdList()[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            TorchCompat.switchTorch(cameraManager, cameraId);
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Older devices switch the torch to the other state through the camera parameters
                    try {
                        // Re-reads the parameters to tell whether the torch is currently on.
                        if (TestFlashActivity.this.camera != null) {
                            TestFlashActivity.this.cameraParameters = TestFlashActivity.this.camera.getParameters();
                            TestFlashActivity.this.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH.equals(TestFlashActivity.this.cameraParameters.getFlashMode())
                                    ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
                            TestFlashActivity.this.camera.setParameters(TestFlashActivity.this.cameraParameters);
                        }
                    } catch (Exception unused) {
                    }
                }
                try {
                    // The current blinkDelay is read on every run, so moving the delay bar during
                    // a test changes the gap from the next tick on.
                    TestFlashActivity.this.handler.postDelayed(TestFlashActivity.this.blinkTask, TestFlashActivity.this.blinkDelay);
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Opens the camera and starts its preview only when no camera is held, so a call made after
     * the click handler's own successful open does nothing.
     */
    public final void openCamera() {
        if (this.camera == null) {
            try {
                camera = Camera.open();
                cameraParameters = camera.getParameters();
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("FlashlightActivity", e.toString());
                    Log.i("FlashlightActivity", e.getMessage());
                }
                this.camera.startPreview();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Takes a View to fit a click-handler signature and routes through onBackPressed, which also
     * releases the camera.
     */
    public void imgBack(View view) {
        onBackPressed();
    }
}
