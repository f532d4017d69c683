package app.playback;

import com.aldaro.saxvideoplayer.xnxvideoplayer.BetweenActivity;

import d.d.b.a;
import d.d.b.o;
import d.d.b.u.h;

import java.util.HashMap;
import java.util.Map;

public class BetweenRequest extends h {

    public final BetweenActivity activity;

    public BetweenRequest(BetweenActivity activity, int method, String url, o.b_2<String> listener, o.a errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> c() throws a {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", "YOUR_API_TOKEN");
        return params;
    }
}
