package app.player;

import java.text.SimpleDateFormat;

/**
 * Per-thread day-only format; getRelativeTimeText strips its dashes to compare days as numbers.
 */
public class DateFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    public SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
