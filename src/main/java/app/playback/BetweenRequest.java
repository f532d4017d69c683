/*
 * String request tied to a BetweenActivity that adds a fixed token form parameter to each request;
 * responses and errors go to the listeners passed to the constructor.
 */
package app.playback;

import com.aldaro.saxvideoplayer.xnxvideoplayer.BetweenActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class BetweenRequest extends StringRequest {

    public final BetweenActivity activity;

    public BetweenRequest(BetweenActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", "YOUR_API_TOKEN");
        return params;
    }
}
