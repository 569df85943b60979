package app.util;

/**
 * Turns playback positions into a seek bar percent and a time text, and back.
 */
public interface ProgressFormat {
    int getProgressPercent(long currentDuration, long totalDuration);

    String formatTime(long ms);

    int percentToMs(int percent, int totalDuration);
}
