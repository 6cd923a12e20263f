package ad.tracking.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class Logger {
    // This class handles logging operations for the tracking event system.

    public static boolean checked = false;        // A boolean to track if the debuggable status has been checked.
    public static boolean debuggable = false;     // A boolean to indicate if the application is in debug mode.

    /**
     * Checks whether the application is in debuggable mode by verifying the package signature.
     */
    public static boolean isDebuggable() {
        if (checked) return debuggable;

        Context context = GlobalState.context;
        if (context == null) return false;

        try {

            // Retrieve the package info and the first signature of the package.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(),
                            PackageManager.GET_SIGNATURES
                    );
            byte[] cert = packageInfo.signatures[0].toByteArray();

            // Create a CertificateFactory and generate an X509Certificate from the package signature.
            InputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate c = (X509Certificate) cf.generateCertificate(input);

            // Check if the version name of the package indicates a development version.
            boolean debugVersionName = !TextUtils.isEmpty(packageInfo.versionName)
                    && packageInfo.versionName.endsWith("develop");

            // A debuggable certificate should have the "Android Debug" issuer DN.
            debuggable = c.getIssuerDN().toString().contains("Android Debug")
                    // Alternatively, a version name ending in "develop" also counts.
                    || debugVersionName;

            checked = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debuggable;
    }

    public static void printLog(int level, String tag, String message) {
        if (!isDebuggable()) {
            return;
        }
        Log.println(level, tag, message);
    }

    public static void logAd(String message) {
        printLog(Log.INFO, "GartaTiaAd", message);
    }

    public static void logConfig(String message) {
        printLog(Log.INFO, "GartaTiaConfig", message);
    }

    public static void logDebug(String message) {
        printLog(Log.DEBUG, "DefaultTag", message);
    }

    public static void logError(String message) {
        printLog(Log.ERROR, "DefaultTag", message);
    }

    public static void logInfo(String message) {
        printLog(Log.INFO, "DefaultTag", message);
    }

    /**
     * Logs a chunked message by dividing a long string into smaller chunks (4000 characters each),
     * and logs each chunk separately. This function is used when the message is too long to be
     * printed in a single log call.
     *
     * @param info The information or title that explains what the log is about (displayed as the first log entry).
     * @param message The content of the message to be logged in chunked format.
     */
    public static void logChunked(String info, String message) {
        logConfig(info); // Log the information or title first

        int chunkSize = 4000;
        if (isDebuggable()) {
            int bytesWritten = 0;

            // Loop through the message and split it into chunks of 4000 characters each
            while(bytesWritten < message.length()) {
                int remainingCharacters;
                if (message.length() > bytesWritten + chunkSize) {
                    // If there are more than 4000 characters left, log the next 4000 characters
                    remainingCharacters = bytesWritten + chunkSize;
                } else {
                    // If there are less than 4000 characters left, log the remaining part of the message
                    remainingCharacters = message.length();
                }

                logConfig(message.substring(bytesWritten, remainingCharacters));
                bytesWritten += chunkSize;
            }

            logConfig("log config end");
        }

    }



}
