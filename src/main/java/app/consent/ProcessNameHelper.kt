/*
 * Finds this process's name, first from /proc/<pid>/cmdline and then from the ActivityManager's
 * running-process list, and caches it in processName; isMainProcess holds the answer
 * ConsentManager derives from it.
 */
package app.consent

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

object ProcessNameHelper {

    var processName: String? = null

    fun readProcessName(context: Context): String? {
        // An empty cached name counts as unknown, so a failed lookup is retried on the next call.
        if (TextUtils.isEmpty(processName)) {
            processName = null

            try {
                val file = File("/proc/${android.os.Process.myPid()}/cmdline")
                val mBufferedReader = BufferedReader(FileReader(file))
                // Trimming every char up to space also strips NUL padding; an empty file makes
                // readLine return null, and the resulting exception is caught so the fallback
                // runs.
                val processName = mBufferedReader.use { reader -> reader.readLine().trim { it <= ' ' } }
                // The local value shadows the field, so the explicit this is needed to cache it.
                this.processName = processName
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Fall back to the running processes when /proc could not be read.
            if (TextUtils.isEmpty(processName)) {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningApps = am.runningAppProcesses
                // With no process list, the still-empty name is returned and nothing is cached.
                if (runningApps == null) return processName

                val pid = android.os.Process.myPid()
                for (procInfo in runningApps) {
                    if (procInfo.pid == pid) {
                        processName = procInfo.processName
                        break
                    }
                }
            }
        }

        return processName
    }

    // Whether this runs in the app's main process; filled in lazily by ConsentManager.
    var isMainProcess: Boolean? = null
}
