/*
 * Settings screen with two on/off switches stored as "call" and "sms" in the default
 * SharedPreferences, plus three buttons that open CallActivity, SMSActivity and TestFlashActivity.
 * It also has a battery percentage seek bar. The switches and the navigation buttons act only
 * inside the callback given to AdManager.showInterstitial. The battery value lives in a separate
 * "batteryPreference" file, reached through the static BatteryPreferences.sharedPreferences, which
 * onCreate sets if it is still null. When a drag on the battery bar ends, a BatteryLevelReceiver
 * is registered again for ACTION_BATTERY_CHANGED, and onDestroy unregisters it.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.AdManager;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.R;
import com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Rda.BatteryLevelReceiver;

import unnamed.BatteryPreferences;

public class SettingsActivity extends AppCompatActivity {

    public ImageView callImage, smsImage, callButton, smsButton, testButton;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public SeekBar batterySeekBar;

    public TextView batteryText;

    /**
     * Stays null until the battery bar is first released. onStopTrackingTouch and onDestroy both
     * check for null before unregistering.
     */
    public BatteryLevelReceiver mBatIntentReceiver;

    /**
     * Mirror the "call" and "sms" preferences. Each click handler flips its flag together with the
     * image and the stored value.
     */
    public boolean callEnabled = false, smsEnabled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportActionBar().hide();

        AdManager adManager = AdManager.getInstance();

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_ad);
        // Load banner ad
        adManager.loadBanner(this, adContainer);

        callImage = (ImageView) findViewById(R.id.bSCall);
        smsImage = (ImageView) findViewById(R.id.bSSms);

        callButton = (ImageView) findViewById(R.id.bCall);
        smsButton = (ImageView) findViewById(R.id.bSms);

        testButton = (ImageView) findViewById(R.id.bTest);

        batterySeekBar = (SeekBar) findViewById(R.id.SeekBattery);
        batteryText = (TextView) findViewById(R.id.tt);


        // The static field may already be set, so it is created only when null. Every later read
        // of "pro" in this class relies on this step having run first.
        if (BatteryPreferences.sharedPreferences == null) {
            BatteryPreferences.sharedPreferences = this.getSharedPreferences("batteryPreference", Context.MODE_PRIVATE);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        // Both keys default to false, so on a first run both switches show off_.
        callEnabled = preferences.getBoolean("call", false);
        smsEnabled = preferences.getBoolean("sms", false);

        if (callEnabled) {
            callImage.setImageResource(R.drawable.on_);
        } else {
            callImage.setImageResource(R.drawable.off_);
        }
        if (smsEnabled) {
            smsImage.setImageResource(R.drawable.on_);
        } else {
            smsImage.setImageResource(R.drawable.off_);
        }

        // The toggle happens in onComplete, not directly in onClick, so the switch and "call"
        // change only if AdManager invokes the callback. For example, with callEnabled false, a
        // completed callback shows on_, commits true and sets the flag.
        callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager adManager = AdManager.getInstance();
                adManager.showInterstitial(SettingsActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        if (callEnabled) {
                            callImage.setImageResource(R.drawable.off_);
                            preferencesEditor.putBoolean("call", false);
                            preferencesEditor.commit();
                            callEnabled = false;
                        } else {
                            callImage.setImageResource(R.drawable.on_);
                            preferencesEditor.putBoolean("call", true);
                            preferencesEditor.commit();
                            callEnabled = true;
                        }
                    }
                });
            }
        });

        // Same toggle pattern, applied to "sms" and smsEnabled.
        smsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager adManager = AdManager.getInstance();
                adManager.showInterstitial(SettingsActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        if (smsEnabled) {
                            smsImage.setImageResource(R.drawable.off_);
                            preferencesEditor.putBoolean("sms", false);
                            preferencesEditor.commit();
                            smsEnabled = false;
                        } else {
                            smsImage.setImageResource(R.drawable.on_);
                            preferencesEditor.putBoolean("sms", true);
                            preferencesEditor.commit();
                            smsEnabled = true;
                        }
                    }
                });
            }
        });

        // Navigation waits for the interstitial callback, and the next screen opens only from
        // onComplete.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager adManager = AdManager.getInstance();
                adManager.showInterstitial(SettingsActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(SettingsActivity.this, CallActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager adManager = AdManager.getInstance();
                adManager.showInterstitial(SettingsActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(SettingsActivity.this, SMSActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager adManager = AdManager.getInstance();
                adManager.showInterstitial(SettingsActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(SettingsActivity.this, TestFlashActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });


        // Progress and the stored value are the same number, with no offset, and default to 100
        // when "pro" is absent. The listener is attached after this line, so this initial
        // setProgress writes nothing.
        batterySeekBar.setProgress(BatteryPreferences.sharedPreferences.getInt("pro", 100));
        batteryText.setText(String.valueOf(BatteryPreferences.sharedPreferences.getInt("pro", 100)) + " %");
        batterySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Two separate editors each apply one key, so the two writes are queued
                // asynchronously and independently. "ok" is set to true on every change, even a
                // move back to the earlier value.
                BatteryPreferences.sharedPreferences.edit().putInt("pro", progress).apply();
                BatteryPreferences.sharedPreferences.edit().putBoolean("ok", true).apply();

                batteryText.setText(String.valueOf(progress) + " %");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Any earlier receiver is unregistered first, so repeated drags never leave two
                // receivers registered, and then the field is replaced. ACTION_BATTERY_CHANGED is
                // a sticky broadcast, so the new receiver gets the current battery state as soon
                // as it is registered.
                if (mBatIntentReceiver != null) {
                    unregisterReceiver(mBatIntentReceiver);
                }
                mBatIntentReceiver = new BatteryLevelReceiver();
                IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                registerReceiver(mBatIntentReceiver, batteryLevelFilter);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver left by the last drag, if there is one, so it does not outlive
        // the activity.
        if (mBatIntentReceiver != null) {
            unregisterReceiver(mBatIntentReceiver);
        }
    }

    /**
     * Has the public void method(View) signature used for layout android:onClick handlers, and
     * only performs back navigation.
     */
    public void imgBack(View view) {
        onBackPressed();
    }
}
