/*
 * Volley error callback that only stores the received VolleyError in the BetweenActivity's error
 * field, leaving any reaction to that activity.
 */
package app.playback;

import com.aldaro.saxvideoplayer.xnxvideoplayer.BetweenActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BetweenErrorListener implements Response.ErrorListener {

    public final BetweenActivity activity;

    public BetweenErrorListener(BetweenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.error = error;
    }
}
