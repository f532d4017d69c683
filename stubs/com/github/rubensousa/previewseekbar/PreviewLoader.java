// Stand-in for PreviewSeekBar's PreviewLoader: asked to load the preview for a position while scrubbing.
package com.github.rubensousa.previewseekbar;

public interface PreviewLoader {
    void loadPreview(long currentPosition, long max);
}
