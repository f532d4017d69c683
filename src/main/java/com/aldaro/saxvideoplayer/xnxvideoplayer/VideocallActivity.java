/*
 * Shows the call layout, keeps its caller image and end call button in fields, and wires the
 * button to close the screen. The picture is never changed in code.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A call screen with the caller's picture (set in the layout) and an end call button.
 */
public class VideocallActivity extends AppCompatActivity {

    public ImageView callerImage;
    public Button btnEndCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall);
        callerImage = findViewById(R.id.caller_image);
        btnEndCall = findViewById(R.id.btn_end_call);
        btnEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending the call only finishes this activity, which returns to whatever screen
                // sits below it in the back stack.
                finish();
            }
        });
    }
}
