/*
 * Shows the torch screen with its action bar hidden. A tap on bTorch asks the camera service for
 * its camera ids and hands the first one to TorchCompat, which flips that camera's torch.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.TorchCompat;

/**
 * The flashlight: one button switches the torch of the first camera on and off.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        // Any failure is swallowed, so the tap then simply does nothing: for example an empty id
        // list (index 0 throws) or a camera access error.
        findViewById(R.id.bTorch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                    TorchCompat.switchTorch(cameraManager, cameraManager.getCameraIdList()[0]);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler, and acts like the back key.
     */
    public void imgBack(View view) {
        onBackPressed();
    }
}
