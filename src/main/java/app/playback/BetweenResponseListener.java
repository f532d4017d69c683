/*
 * Volley success callback that only copies the response body string into the BetweenActivity's
 * response field, for that activity to read.
 */
package app.playback;

import com.aldaro.saxvideoplayer.xnxvideoplayer.BetweenActivity;

import com.android.volley.Response;

public class BetweenResponseListener implements Response.Listener<String> {

    public final BetweenActivity activity;

    public BetweenResponseListener(BetweenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.response = response;
    }
}
