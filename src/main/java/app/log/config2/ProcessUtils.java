/*
 * Helpers for the current process name, comparing and merging JSON objects, and turning a boolean
 * into text. The process name is cached in a static field after a lookup that first checks the
 * running-process list and then reads /proc/<pid>/cmdline. The JSON helpers work on the objects
 * passed in and do not copy them.
 */
package app.log.config2;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessUtils {
    public static String processName;

    public static String getProcessName(Context context) {
        int pid;
        // A cached non-empty name skips both lookups, so the name is looked up again only while it
        // is null or empty.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            pid = android.os.Process.myPid();

            ActivityManager manager = (ActivityManager) context.getSystemService("activity");
            for (ActivityManager.RunningAppProcessInfo proc : manager.getRunningAppProcesses()) {
                if (proc.pid == pid) {
                    processName = proc.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name read from /proc always replaces the one found above, null if reading fails.
        BufferedReader reader = null;
        String name = null;
        try {
            // The cmdline file holds the name followed by a NUL byte, and ISO-8859-1 maps each
            // byte to one char.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder sb = new StringBuilder();
            // read returns -1 at end of file and 0 at the NUL, so the loop stops at either and the
            // NUL is never appended.
            while ((c = reader.read()) > 0) {
                sb.append((char) c);
            }
            name = sb.toString();
        } catch (Throwable t) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e2) {
                }
            }
        }
        if (name != null) {
            try {
                reader.close();
            } catch (Exception e) {
            }
        }
        // A null name is stored too, so the next call repeats the whole lookup.
        processName = name;
        if (TeaLogger.verbose) {
            TeaLogger.log("getProcessName, " + processName, null);
        }
        return processName;
    }

    public static boolean isJsonEqual(JSONObject json1, JSONObject json2) {
        if (json1 == null || json2 == null) {
            // When either side is null the result is true only if both are null.
            return json1 == json2 || json1 != null && json1.equals(json2);
        }
        // Compares the serialised text, so objects with equal content but different key order
        // count as different.
        return json1.toString().equals(json2.toString());
    }

    public static String yesNo(boolean condition) {
        return condition ? "yes" : "no";
    }

    public static JSONObject mergeJson(JSONObject dest, JSONObject src) {
        try {
            Iterator<String> iter = src.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Keys already in dest are overwritten by src values; dest is changed in place and
                // also returned.
                dest.put(key, src.opt(key));
            }
        } catch (JSONException e) {
            // A failure stops the merge partway, leaving only the keys copied so far in dest.
            TeaLogger.logError(e);
        }
        return dest;
    }
}
