package com.aldaro.saxvideoplayer.xnxvideoplayer;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

/**
 * Only a holder: BetweenResponseListener and BetweenErrorListener store what a BetweenRequest
 * returns here.
 */
public class BetweenActivity extends AppCompatActivity {

    public String response;
    public VolleyError error;
}
