package app.control;

import app.util.ProgressFormat;

public class TimeFormatter implements ProgressFormat {
    public TimeFormatter(int i) {
    }

    @Override
    public int getProgressPercent(long currentDuration, long totalDuration) {
        // 30_500 ms of 120_000 ms becomes 30 of 120 seconds, giving 25. A total under 1000 ms
        // makes totalSeconds 0, so the division gives NaN or Infinity, which intValue turns into 0
        // or Integer.MAX_VALUE.
        double currentSeconds = (int) (currentDuration / 1000);
        double totalSeconds = (int) (totalDuration / 1000);
        return Double.valueOf((currentSeconds / totalSeconds) * 100.0).intValue();
    }

    @Override
    public String formatTime(long ms) {
        int hours = (int) (ms / (1000 * 60 * 60));
        // Minutes are zero-padded only after hours: 3_725_000 ms formats as 1:02:05, and 65_000 as 1:05.
        int minutes = (int) (ms % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((ms % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        String hoursText = hours > 0 ? hours + ":" : "";
        String minutesText = minutes < 10 ? hoursText + (hours > 0 ? "0" : "") + minutes : hoursText + minutes +"";
        String secondsText = minutesText + ":"+ (seconds < 10 ? "0" + seconds : seconds);

        return secondsText;
    }

    @Override
    public int percentToMs(int percent, int totalDuration) {
        double currentPercent = percent;
        // Integer division runs before the double conversion: 50 percent of 125_500 ms uses 125
        // seconds, gives 62 seconds and returns 62_000.
        double totalSeconds = totalDuration / 1000;
        int seconds = (int) ((currentPercent / 100.0) * totalSeconds);
        return seconds * 1000;
    }
}
