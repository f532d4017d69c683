// Stand-in for PreviewSeekBar's ExoPlayer PreviewTimeBar: ExoPlayer's DefaultTimeBar that turns its own
// scrub events into PreviewView callbacks and PreviewLoader requests (no preview frame is shown).
package com.github.rubensousa.previewseekbar.exoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.PreviewView;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.ArrayList;
import java.util.List;

public class PreviewTimeBar extends DefaultTimeBar implements PreviewView {
    private final List<OnPreviewChangeListener> listeners = new ArrayList<>();
    private PreviewLoader loader;
    private long duration;

    public PreviewTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                for (OnPreviewChangeListener l : listeners) l.onStartPreview(PreviewTimeBar.this, (int) position);
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                if (loader != null) loader.loadPreview(position, duration);
                for (OnPreviewChangeListener l : listeners) l.onPreview(PreviewTimeBar.this, (int) position, true);
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                for (OnPreviewChangeListener l : listeners) l.onStopPreview(PreviewTimeBar.this, (int) position);
            }
        });
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        this.duration = duration;
    }

    public void setPreviewLoader(PreviewLoader loader) {
        this.loader = loader;
    }

    public void addOnPreviewChangeListener(OnPreviewChangeListener listener) {
        listeners.add(listener);
    }
}
