/*
 * Opens the app's own store listing when a view is clicked, using the held activity to build and
 * start a market details intent.
 */
package app.playback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.aldaro.saxvideoplayer.xnxvideoplayer.ExitActivity;

public class RateAppListener implements View.OnClickListener{

    public final ExitActivity activity;

    public RateAppListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The package ID is read from the activity on each click, and the activity also starts the
        // intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
