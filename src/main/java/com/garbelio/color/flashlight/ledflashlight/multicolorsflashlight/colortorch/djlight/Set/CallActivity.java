/*
 * Settings screen with three on/off icons stored under keys "n", "v" and "s", plus two seek bars
 * for blink length ("blinktime", in ms) and blink count ("noofblinks"). All values live in the
 * default SharedPreferences. onCreate loads the stored values, draws each icon and label from
 * them, then attaches listeners. A tap on an icon first goes through AdManager.showInterstitial
 * and flips the setting only inside its onComplete callback. Moving a seek bar turns progress into
 * a value with a fixed offset and saves it at once.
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

public class CallActivity extends AppCompatActivity {
    public SeekBar blinkTimeBar;
    public SeekBar blinkCountBar;

    public boolean        normalOn;
    public boolean        vibrateOn;
    public boolean        soundOn;
    /**
     * These defaults match the preference defaults read in onCreate.
     */
    public int            blinkTime     = 300;
    public int            blinkCount    = 3;
    public ImageView      normalIcon;
    public ImageView      vibrateIcon;
    public ImageView      soundIcon;
    public SharedPreferences prefs;
    /**
     * One editor is shared by every listener; each change is written with commit, which saves
     * synchronously.
     */
    public SharedPreferences.Editor prefsEditor;
    public TextView blinkTimeLabel;
    public TextView blinkCountLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        getSupportActionBar().hide();
        AdManager adManager = AdManager.getInstance();
        LinearLayout bannerAdContainer = (LinearLayout) findViewById(R.id.banner_ad);
        // The banner goes into the banner_ad container.
        adManager.loadBanner(this, bannerAdContainer);
        blinkTimeBar = (SeekBar) findViewById(R.id.seekBinkT);
        blinkCountBar = (SeekBar) findViewById(R.id.seekBinkN);
        blinkTimeLabel = (TextView) findViewById(R.id.tt_);
        blinkCountLabel = (TextView) findViewById(R.id.ttN_);
        normalIcon = (ImageView) findViewById(R.id.sN);
        vibrateIcon = (ImageView) findViewById(R.id.sV);
        soundIcon = (ImageView) findViewById(R.id.sS);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = prefs.edit();
        this.normalOn = this.prefs.getBoolean("n", true);
        this.vibrateOn = this.prefs.getBoolean("v", true);
        this.soundOn = this.prefs.getBoolean("s", true);
        this.blinkTime = this.prefs.getInt("blinktime", 300);
        this.blinkCount = this.prefs.getInt("noofblinks", 3);
        // A stored 300 ms becomes progress 200; the time listener adds the 100 back.
        this.blinkTimeBar.setProgress((this.blinkTime - 100));
        // A stored 3 blinks becomes progress 2; the count listener adds the 1 back.
        this.blinkCountBar.setProgress((this.blinkCount - 1));
        this.blinkCountLabel.setText(new StringBuilder().append(this.blinkCount).append(" Blinks").toString());
        this.blinkTimeLabel.setText(new StringBuilder().append(this.blinkTime).append("ms").toString());

        // Each icon starts from its stored value, and each value defaults to on.
        if (normalOn) {
            normalIcon.setImageResource(R.drawable.on_);
        } else {
            normalIcon.setImageResource(R.drawable.off_);
        }
        if (vibrateOn) {
            vibrateIcon.setImageResource(R.drawable.on_);
        } else {
            vibrateIcon.setImageResource(R.drawable.off_);
        }

        if (soundOn) {
            soundIcon.setImageResource(R.drawable.on_);
        } else {
            soundIcon.setImageResource(R.drawable.off_);
        }

        normalIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle sits inside onComplete, so nothing changes until AdManager calls it.
                AdManager.getInstance().showInterstitial(CallActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // Icon, preference and field flip together so they stay in step, and the
                        // next tap reads normalOn to pick the direction.
                        if (normalOn) {
                            normalIcon.setImageResource(R.drawable.off_);
                            prefsEditor.putBoolean("n", false);
                            prefsEditor.commit();
                            normalOn = false;
                        } else {
                            normalIcon.setImageResource(R.drawable.on_);
                            prefsEditor.putBoolean("n", true);
                            prefsEditor.commit();
                            normalOn = true;
                        }
                    }
                });
            }
        });
        vibrateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same deferred toggle as the first icon, for key "v".
                AdManager.getInstance().showInterstitial(CallActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        if (vibrateOn) {
                            vibrateIcon.setImageResource(R.drawable.off_);
                            prefsEditor.putBoolean("v", false);
                            prefsEditor.commit();
                            vibrateOn = false;
                        } else {
                            vibrateIcon.setImageResource(R.drawable.on_);
                            prefsEditor.putBoolean("v", true);
                            prefsEditor.commit();
                            vibrateOn = true;
                        }

                    }
                });
                
            }
        });
        soundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same deferred toggle, for key "s".
                AdManager.getInstance().showInterstitial(CallActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        if (soundOn) {
                            soundIcon.setImageResource(R.drawable.off_);
                            prefsEditor.putBoolean("s", false);
                            prefsEditor.commit();
                            soundOn = false;
                        } else {
                            soundIcon.setImageResource(R.drawable.on_);
                            prefsEditor.putBoolean("s", true);
                            prefsEditor.commit();
                            soundOn = true;
                        }
                    }
                });
            }
        });
        // Attached after the setProgress calls above, so loading the stored values does not fire
        // this listener and write them straight back.
        this.blinkCountBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 means 1 blink; progress 4 saves 5.
                blinkCount = (progress + 1);
                blinkCountLabel.setText(new StringBuilder().append(blinkCount).append(" Blinks").toString());
                prefsEditor.putInt("noofblinks", blinkCount);
                // Runs on every progress step, including each step of a drag, so every step is
                // saved.
                prefsEditor.commit();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.blinkTimeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives 100 ms; progress 200 gives the default 300 ms.
                blinkTime = (progress + 100);
                blinkTimeLabel.setText(new StringBuilder().append(blinkTime).append("ms").toString());
                prefsEditor.putInt("blinktime", blinkTime);
                prefsEditor.commit();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


    }

    /**
     * Takes a View so it can serve as a click handler; it does what the Back button does.
     */
    public void imgBack(View view) {
        onBackPressed();
    }
}
