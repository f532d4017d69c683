// Stand-in for PreviewSeekBar's PreviewView: a view that reports preview (scrub) events.
package com.github.rubensousa.previewseekbar;

public interface PreviewView {
    interface OnPreviewChangeListener {
        void onStartPreview(PreviewView previewView, int progress);

        void onPreview(PreviewView previewView, int progress, boolean fromUser);

        void onStopPreview(PreviewView previewView, int progress);
    }
}
