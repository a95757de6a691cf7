/*
 * Lets the user set a blink duration, a blink count and three on/off switches stored under "n1",
 * "v1" and "s1" in the default SharedPreferences. onCreate reads the stored values and mirrors
 * them into the seek bars, labels and switch images. Only after that does it attach listeners, so
 * the initial setProgress calls write nothing back. Each switch flips only inside the callback
 * handed to AdManager.showInterstitial, while seek bar moves are saved at once. All writes go
 * through the single editor created in onCreate and are committed synchronously.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.Set;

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

public class SMSActivity extends AppCompatActivity {

    public SeekBar blinkTimeSeekBar, blinkCountSeekBar;
    public TextView blinkTimeText, blinkCountText;
    public ImageView nImage, vImage, sImage;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Cached copies of the three switch preferences. Each click handler reads its flag to pick the
     * new state, so the flag, the image and the stored value must always change together.
     */
    public boolean nEnabled, vEnabled, sEnabled;

    /**
     * These starting values match the defaults used when the preferences are read, and onCreate
     * overwrites them.
     */
    public int blinkTime = 300, blinkCount = 3;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);

        getSupportActionBar().hide();

        AdManager adManager = AdManager.getInstance();

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_ad);
        // Load banner ad
        adManager.loadBanner(this, adContainer);

        blinkTimeSeekBar = (SeekBar) findViewById(R.id.seekBinkT);
        blinkCountSeekBar = (SeekBar) findViewById(R.id.seekBinkN);

        blinkTimeText = (TextView) findViewById(R.id.tt_);
        blinkCountText = (TextView) findViewById(R.id.ttN_);

        nImage = (ImageView) findViewById(R.id.sN);
        vImage = findViewById(R.id.sV);
        sImage = findViewById(R.id.sS);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Every listener reuses this one editor and commits each change right away, so nothing
        // depends on a later save or on onDestroy.
        preferencesEditor = preferences.edit();

        nEnabled = preferences.getBoolean("n1", true);
        vEnabled = preferences.getBoolean("v1", true);
        sEnabled = preferences.getBoolean("s1", true);

        blinkTime = preferences.getInt("blinktime1", 300);
        blinkCount = preferences.getInt("noofblinks1", 3);

        // A seek bar's progress starts at zero, so the bars hold an offset value. A stored 300 ms
        // becomes progress 200, and a count of 3 becomes progress 2. The listeners below add the
        // same offsets back.
        blinkTimeSeekBar.setProgress(blinkTime - 100);
        blinkCountSeekBar.setProgress(blinkCount - 1);

        // The labels are filled in here because the listeners that normally update them are not
        // attached yet.
        blinkCountText.setText("" + blinkCount + " Blinks");
        blinkTimeText.setText("" + blinkTime + "ms");

        if(nEnabled) {
            nImage.setImageResource(R.drawable.on_);
        } else {
            nImage.setImageResource(R.drawable.off_);
        }
        if(vEnabled) {
            vImage.setImageResource(R.drawable.on_);
        } else {
            vImage.setImageResource(R.drawable.off_);
        }
        if(sEnabled) {
            sImage.setImageResource(R.drawable.on_);
        } else {
            sImage.setImageResource(R.drawable.off_);
        }

        // The toggle runs in the callback's onComplete, not in onClick, so the switch, the flag
        // and "n1" change only when AdManager invokes that callback. For example, with nEnabled
        // true, a completed callback shows off_, commits false and clears the flag.
        nImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager adManager = AdManager.getInstance();
                adManager.showInterstitial(SMSActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        if (nEnabled) {
                            nImage.setImageResource(R.drawable.off_);
                            preferencesEditor.putBoolean("n1", false);
                            preferencesEditor.commit();
                            nEnabled = false;
                        } else {
                            nImage.setImageResource(R.drawable.on_);
                            preferencesEditor.putBoolean("n1", true);
                            preferencesEditor.commit();
                            nEnabled = true;
                        }
                    }
                });
            }
        });

        // Same pattern as the first switch, applied to "v1" and vEnabled.
        vImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager adManager = AdManager.getInstance();
                adManager.showInterstitial(SMSActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        if (vEnabled) {
                            vImage.setImageResource(R.drawable.off_);
                            preferencesEditor.putBoolean("v1", false);
                            preferencesEditor.commit();
                            vEnabled = false;
                        } else {
                            vImage.setImageResource(R.drawable.on_);
                            preferencesEditor.putBoolean("v1", true);
                            preferencesEditor.commit();
                            vEnabled = true;
                        }
                    }
                });
            }
        });

        // Same pattern again, applied to "s1" and sEnabled.
        sImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager adManager = AdManager.getInstance();
                adManager.showInterstitial(SMSActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        if (sEnabled) {
                            sImage.setImageResource(R.drawable.off_);
                            preferencesEditor.putBoolean("s1", false);
                            preferencesEditor.commit();
                            sEnabled = false;
                        } else {
                            sImage.setImageResource(R.drawable.on_);
                            preferencesEditor.putBoolean("s1", true);
                            preferencesEditor.commit();
                            sEnabled = true;
                        }
                    }
                });
            }
        });

        //init blinking count selection seekbar
        blinkCountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This reverses the offset used in onCreate: progress 0 means 1 blink and progress
                // 4 means 5 blinks. fromUser is not checked, so programmatic and user changes both
                // land here, and every step is committed.
                blinkCount = progress + 1;
                blinkCountText.setText("" + blinkCount + " Blinks");
                preferencesEditor.putInt("noofblinks1", blinkCount);
                preferencesEditor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //init blinking time selection seekbar
        blinkTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 maps to 100 ms and progress 200 maps to 300 ms. The value is
                // committed on every change while the user drags.
                blinkTime = progress + 100;
                blinkTimeText.setText("" + blinkTime + "ms");
                preferencesEditor.putInt("blinktime1", blinkTime);
                preferencesEditor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Has the public void method(View) signature that Android uses for android:onClick handlers
     * declared in layouts, and only performs the normal back navigation.
     */
    public void imgBack(View view) {
        onBackPressed();
    }
}
