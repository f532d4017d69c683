/*
 * Applies the brightness seek bar to the activity's window, overriding the system brightness for
 * that window alone.
 */
package app.playback;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.aldaro.saxvideoplayer.xnxvideoplayer.PlayVideoActivity;

public class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayVideoActivity activity;

    public BrightnessSeekBarListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags change brightness, so programmatic progress updates leave the window as
        // it is; each drag also shows the controls again.
        if (fromUser) {
            activity.showControls();
            // Keep a minimum brightness of 5%.
            int level = progress <= 5 ? 5 : progress;
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // screenBrightness takes 0..1, so progress 3 becomes 5 and then 0.05, and 80 becomes
            // 0.8; the attributes must be set back for the change to apply.
            attributes.screenBrightness = level / 100.0F;
            activity.getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
