package com.aldaro.saxvideoplayer.xnxvideoplayer;

import app.playback.BaseVideoActivity;

/**
 * Only a type: VideoFragment and VideoAdapter check for it. Nothing opens it.
 */
public class SearchActivity extends BaseVideoActivity {
}
