// Stand-in for PreviewSeekBar's ExoPlayer PreviewTimeBar: ExoPlayer's DefaultTimeBar that turns its own
// scrub events into PreviewView callbacks and PreviewLoader requests, and shows the frame that the layout
// names with app:previewFrameLayout while the user scrubs.
package com.github.rubensousa.previewseekbar.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.PreviewView;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview frame named by app:previewFrameLayout is looked up from the root view on each scrub
 * start and stop and switched between VISIBLE and GONE at once, unlike the PreviewSeekBar library,
 * which animates the preview in and out.
 */
public class PreviewTimeBar extends DefaultTimeBar implements PreviewView {
    private final List<OnPreviewChangeListener> listeners = new ArrayList<>();
    private PreviewLoader loader;
    private long duration;
    private int previewFrameId = View.NO_ID;

    public PreviewTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("previewFrameLayout".equals(attrs.getAttributeName(i))) {
                previewFrameId = attrs.getAttributeResourceValue(i, View.NO_ID);
            }
        }
        addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                showPreviewFrame(View.VISIBLE);
                for (OnPreviewChangeListener l : listeners) l.onStartPreview(PreviewTimeBar.this, (int) position);
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                if (loader != null) loader.loadPreview(position, duration);
                for (OnPreviewChangeListener l : listeners) l.onPreview(PreviewTimeBar.this, (int) position, true);
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                showPreviewFrame(View.GONE);
                for (OnPreviewChangeListener l : listeners) l.onStopPreview(PreviewTimeBar.this, (int) position);
            }
        });
    }

    private void showPreviewFrame(int visibility) {
        View frame = getRootView().findViewById(previewFrameId);
        if (frame != null) frame.setVisibility(visibility);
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
