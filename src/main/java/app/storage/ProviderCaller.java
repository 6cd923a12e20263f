/*
 * Wraps ContentResolver.call with up to three attempts, pausing 3 ms after each attempt that gives
 * no result. An analytics event is sent when any attempt threw SecurityException. The static
 * reportedFailure flag makes the first such report carry a coarse time-span label and the Uri as
 * FirstUri, while later reports carry the Uri as ErrorUri. callProviderWithAppContext makes the
 * same call with HSApplication.appContext.
 */
package app.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormerio.app.framework.HSApplication;

import u0.a.i.analytics.Analytics;

public class ProviderCaller
{
    /**
     * Shared by every caller in the process and only ever set to true, so the TimeSpan form of the
     * event is sent at most once per process.
     */
    public static boolean reportedFailure;
    public static long firstFailureTime;

    // Tries the call up to three times and reports SecurityException failures
    @Nullable
    public static Bundle callProvider(@NonNull Context context, @NonNull Uri preferenceUri, @NonNull String method, @Nullable String arg, @Nullable Bundle extras)
    {
        Bundle result = null;
        int securityExceptionCount = 0;
        for (int attempt = 0; attempt < 3; attempt++)
        {
            try
            {
                result = context.getApplicationContext().getContentResolver().call(preferenceUri, method, arg, extras);
            }
            catch (SecurityException e)
            {
                securityExceptionCount++;
            }
            catch (IllegalArgumentException e)
            {
                // An IllegalArgumentException stops retrying at once, and the method returns
                // whatever result holds, which is null unless an earlier attempt set it.
                break;
            }

            // A non-null Bundle ends the loop. A null reply or a SecurityException leads to the
            // pause and another attempt, up to three in total.
            if (result != null)
            {
                break;
            }
            try
            {
                Thread.sleep(3);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        if (securityExceptionCount != 0)
        {
            if (!reportedFailure)
            {
                reportedFailure = true;
                String timeSpan;
                // Labels are bucketed by integer division. For example, 45 s gives "4s", 600 s
                // gives "1m", 7200 s gives "1h" and 172800 s gives "2d".
                long timeSpanInSeconds = (System.currentTimeMillis() - firstFailureTime) / 1000;
                if (timeSpanInSeconds < 60)
                {
                    timeSpan = timeSpanInSeconds / 10 + "s";
                }
                else if (timeSpanInSeconds / 60 < 60)
                {
                    timeSpan = timeSpanInSeconds / 60 / 10 + "m";
                }
                else if (timeSpanInSeconds / 60 / 60 < 24)
                {
                    timeSpan = timeSpanInSeconds / 60 / 60 / 2 + "h";
                }
                else
                {
                    timeSpan = timeSpanInSeconds / 60 / 60 / 24 + "d";
                }
                // The Reason value appends the count, for example "SecurityException3" when all
                // three attempts threw.
                Analytics.logEventWithPairs("ContentProviderUtils_Failed", "Reason", "SecurityException" + securityExceptionCount, "TimeSpan", timeSpan, "FirstUri", preferenceUri.toString());
            }
            else
            {
                Analytics.logEventWithPairs("ContentProviderUtils_Failed", "Reason", "SecurityException" + securityExceptionCount, "ErrorUri", preferenceUri.toString());
            }
        }
        return result;
    }

    @Nullable
    public static Bundle callProviderWithAppContext(@NonNull Uri preferenceUri, @NonNull String method, @Nullable String arg, @Nullable Bundle extras)
    {
        return callProvider(HSApplication.appContext, preferenceUri, method, arg, extras);
    }
}
