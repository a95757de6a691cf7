/*
 * Shows a menu screen with a native ad and two buttons that lead to the flashlight and settings
 * screens. Each button first asks AdManager to show an interstitial and starts its target activity
 * only inside the callback's onComplete, so navigation waits for the ad step. When, or whether,
 * that callback runs is decided by AdManager.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.AdManager;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.MainActivity;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.R;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set.SettingsActivity;

public class SubActivity extends AppCompatActivity {

    public ImageView flashButton, settingsButton;

    
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        getSupportActionBar().hide();
        flashButton = (ImageView) findViewById(R.id.bFlash);
        settingsButton = (ImageView) findViewById(R.id.bCallSetting);
        // Fills the layout's native ad container when the screen is created.
        AdManager.getInstance().showNativeAd(this,
                (NativeAdLayout) findViewById(R.id.nativeLayout), (ViewGroup) findViewById(R.id.native_ad));

        flashButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The Intent is built inside onComplete, so if AdManager never calls back, the
                // screen does not change.
                AdManager.getInstance().showInterstitial(SubActivity.this, new AdManager.AdCallback() {
                    @Override
                    public final void onComplete() {
                        Intent startNewActivity = new Intent(SubActivity.this, MainActivity.class);
                        startActivity(startNewActivity);
                    }
                });
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                AdManager.getInstance().showInterstitial(SubActivity.this, new AdManager.AdCallback() {
                    @Override
                    public final void onComplete() {
                        // This activity is not finished, so it stays on the back stack and
                        // returning from settings lands here.
                        Intent startNewActivity = new Intent(SubActivity.this, SettingsActivity.class);
                        startActivity(startNewActivity);
                    }
                });
            }
        });
    }

    /**
     * Takes a View to fit a click-handler signature and performs plain back navigation.
     */
    public void imgBack(View view) {
        onBackPressed();
    }
}
