/*
 * Click handler that closes the ExitActivity and, through finishAffinity, the activities below it
 * in the task that share its affinity.
 */
package app.playback;

import android.view.View;

import com.aldaro.saxvideoplayer.xnxvideoplayer.ExitActivity;

public class ExitFinishListener implements View.OnClickListener{

    public final ExitActivity activity;

    public ExitFinishListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.finishAffinity();
    }
}
