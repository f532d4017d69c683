/*
 * Activity that only inflates R.layout.activity_main; it sets up no views, listeners or ads of its
 * own.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

    }
}
