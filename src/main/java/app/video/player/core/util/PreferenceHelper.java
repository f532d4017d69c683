package app.video.player.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in the default shared preferences file.
 */
public class PreferenceHelper {
    private static final String KEY_GRID = "TOGGLE_ALBUM_GRID";
    private static final String KEY_AUDIO_ONLY = "audio_only";
    private static final String KEY_BACKGROUND_AUDIO = "background_audio";

    private static PreferenceHelper instance;
    // one shared field, read statically and through the instance
    public static SharedPreferences preferences;

    private PreferenceHelper() {
    }

    /**
     * Returns the single helper and (re)binds the preferences to the given context's application.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) instance = new PreferenceHelper();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // same file as PreferenceManager.getDefaultSharedPreferences
        preferences = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        return instance;
    }

    public boolean isGridView() {
        return preferences.getBoolean(KEY_GRID, false);
    }

    public void setAudioOnly(boolean audioOnly) {
        preferences.edit().putBoolean(KEY_AUDIO_ONLY, audioOnly).apply();
    }

    public boolean isBackgroundAudioEnabled() {
        return preferences.getBoolean(KEY_BACKGROUND_AUDIO, false);
    }

    public void setBackgroundAudioEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_BACKGROUND_AUDIO, enabled).apply();
    }
}
