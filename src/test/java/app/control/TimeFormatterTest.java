/*
 * Checks TimeFormatter. formatTime drops leftover milliseconds and adds an hour field only past an
 * hour. percentToMs works in whole seconds, so 50 percent of 125500 ms is 125 s halved to 62 s,
 * giving 62000.
 */
package app.control;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {
    private final TimeFormatter f = new TimeFormatter(0);

    @Test
    public void formatsTimesAndConvertsPercents() {
        assertEquals("0:00", f.formatTime(0));
        assertEquals("1:05", f.formatTime(65000));
        assertEquals("10:00", f.formatTime(600999));
        assertEquals("1:02:05", f.formatTime(3725000));
        assertEquals(25, f.getProgressPercent(45500, 180000));
        assertEquals(100, f.getProgressPercent(180000, 180000));
        assertEquals(62000, f.percentToMs(50, 125500));
        assertEquals(65000, f.percentToMs(100, 65000));
        assertEquals(0, f.percentToMs(0, 65000));
    }
}
