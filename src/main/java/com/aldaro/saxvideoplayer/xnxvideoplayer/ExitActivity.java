/*
 * Inflates the exit layout and gives each of its two buttons a listener built with this activity:
 * ExitFinishListener on the exit button, RateAppListener on the rate button. The buttons do
 * nothing until onCreate has wired them.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.playback.ExitFinishListener;
import app.playback.RateAppListener;

/**
 * Last screen before leaving: exit closes the task, rate opens the store page.
 */
public class ExitActivity extends AppCompatActivity {

    public Button btnExit;
    public Button btnRate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        btnExit = findViewById(R.id.btn_exit);
        btnRate = findViewById(R.id.btn_rate);
        // Both listeners receive this activity, so they can finish it or start other screens from
        // it.
        btnExit.setOnClickListener(new ExitFinishListener(this));
        btnRate.setOnClickListener(new RateAppListener(this));
    }
}
