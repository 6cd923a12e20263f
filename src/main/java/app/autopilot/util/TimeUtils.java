package app.autopilot.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A time of day "HH:mm" (or "HH:mm:ss") as the epoch millis of that time today, local time;
     * 0 when it does not parse.
     */
    public static long parseTimeMillis(String timeOfDay) {
        Date time;
        try {
            time = new SimpleDateFormat(timeOfDay.length() > 5 ? "HH:mm:ss" : "HH:mm", Locale.US).parse(timeOfDay);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        if (time == null) {
            return 0;
        }
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, parsed.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
}
