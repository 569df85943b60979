package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. Callers write through editor and commit, and read through preferences.
 * Keys in use: "multiplepopupview", "audioplaybackground", "audioplaylockscreen", "enable",
 * "dayCount" and "weekDay".
 */
public class PreferenceStore {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The platform keeps one SharedPreferences per name, so every store reads and writes the same
     * values.
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    /**
     * Days counted by CheckRecentRun towards the reminder.
     */
    public void setDayCount(int count) {
        editor.putInt("dayCount", count).commit();
    }

    /**
     * The settings switch for several popups at once. Off, every popup goes to the default
     * service.
     */
    public boolean isMultiplePopupView() {
        return preferences.getBoolean("multiplepopupview", true);
    }

    /**
     * Debug logging, off in this build.
     */
    public boolean isLoggingEnabled() {
        return false;
    }
}
