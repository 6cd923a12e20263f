/*
 * Extracts a zip archive into a directory by way of a temporary sibling directory. Entries are
 * unpacked there first and then moved into the destination, and the temporary directory is deleted
 * whether or not extraction succeeded. I/O failures surface as ZipException with the original
 * message. unzipTo skips entries whose canonical path falls outside its target, and closeQuietly
 * turns close failures into a false result that marks the entry as failed.
 */
package app.bitmap

import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipException
import java.util.zip.ZipFile

object ZipUtils {
    private const val BUFFER_SIZE = 1024
    private const val TAG = "HSZipUtils"

    fun extractZip(zipFile: File?, destDir: File?) {
        if (destDir == null) {
            throw ZipException("Destination directory must not be null")
        }

        // The timestamp is appended to the destination path, so "/a/fx" becomes "/a/fx123", a
        // sibling rather than a child of the destination.
        val tempDir = File(destDir.absolutePath + System.currentTimeMillis())
        Log.d(TAG, "Create temp unzip dir " + tempDir.absolutePath)
        // A leftover directory with the same name must go first, because mkdirs returns false for
        // an existing directory.
        if (tempDir.exists() && !cleanDir(tempDir)) {
            throw ZipException("Clean exist temp dir failed: " + tempDir.absolutePath)
        }
        if (!tempDir.mkdirs()) {
            throw ZipException("Create temp dir failed: " + tempDir.absolutePath)
        }
        try {
            // use closes the archive even if unzipTo throws, and moveContents runs only after
            // every entry has been extracted.
            ZipFile(zipFile).use { unzipTo(it, tempDir) }
            moveContents(tempDir, destDir)
        } catch (e: IOException) {
            // ZipException is an IOException, so exceptions raised by unzipTo and moveContents are
            // wrapped again, keeping only their message.
            throw ZipException(e.message)
        } finally {
            // Runs on success and on failure; its result is ignored.
            cleanDir(tempDir)
        }
    }

    fun unzipTo(zipFile: ZipFile, destDir: File) {
        Log.d(TAG, "Start unzip " + zipFile.name + " to directory " + destDir.absolutePath)
        val entries = zipFile.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            val zipEntryName = entry.name
            Log.d(TAG, "zip entry: $zipEntryName")
            // Canonical paths resolve ".." segments and symlinks, so an entry such as "../x" lands
            // outside destDir and is skipped without error.
            val destFile = File(destDir, zipEntryName)
            val canonicalPath = destFile.canonicalPath
            val canonicalDestPath = destDir.canonicalPath
            if (!canonicalPath.startsWith(canonicalDestPath)) {
                continue
            }
            val dest = destFile.parentFile
            // The parent is created here as well, which covers file entries listed before their
            // directory entry.
            if (!(dest?.exists() == true || dest?.mkdirs() == true)) {
                throw ZipException("Create dir failed: " + dest.absolutePath)
            }
            if (!entry.isDirectory) {
                var fis: InputStream? = null
                var bos: OutputStream? = null
                var success = true
                try {
                    fis = BufferedInputStream(zipFile.getInputStream(entry), BUFFER_SIZE)
                    bos = BufferedOutputStream(FileOutputStream(destFile), BUFFER_SIZE)
                    val bytes = ByteArray(BUFFER_SIZE)
                    var count = fis.read(bytes)
                    // read returns -1 at end of stream, which ends the loop.
                    while (count > 0) {
                        bos.write(bytes, 0, count)
                        count = fis.read(bytes)
                    }
                } catch (e: IOException) {
                    success = false
                    e.printStackTrace()
                } finally {
                    // The output is only closed once the input closed cleanly
                    success = closeQuietly(fis) && closeQuietly(bos) && success
                }
                // A failed read, write or close aborts the whole extraction.
                if (!success) {
                    throw ZipException("Generate file entry failed: " + destFile.absolutePath)
                }
            } else if (!destFile.isDirectory && !destFile.mkdirs()) {
                throw ZipException("Create dir failed: " + destFile.absolutePath)
            }
        }
    }

    /**
     * Moves the contents of the source folder into the destination folder. A missing or
     * unlistable destination is replaced by renaming the source; otherwise the source is
     * copied recursively with overwrite and then deleted.
     */
    fun moveContents(sourceDir: File, destDir: File) {
        var result: Boolean
        if (destDir.exists()) {
            val destFiles = destDir.listFiles()
            // listFiles gives null when destDir exists but is not a listable directory, such as a
            // regular file, so it is deleted and replaced by renaming.
            if (destFiles == null) {
                result = destDir.delete()
                if (result) {
                    result = sourceDir.renameTo(destDir)
                }
            } else {
                Log.d(TAG, "Start move directory "
                    + sourceDir.absolutePath + "'s content to directory " + destDir.absolutePath)
                // overwrite replaces same-named files, while files only in destDir are kept; a
                // copy error throws rather than returning false, so result is set to true.
                sourceDir.copyRecursively(destDir, true)
                sourceDir.deleteRecursively()
                result = true
            }
        } else {
            // renameTo can return false, for example across file systems, which ends in the
            // ZipException below.
            result = sourceDir.renameTo(destDir)
        }
        if (!result) {
            throw ZipException("Apply " + sourceDir.absolutePath + "'s content to " + destDir.absolutePath + " failed")
        }
    }

    /**
     * Returns true for null or a clean close, and false only when close throws an IOException.
     */
    fun closeQuietly(closeable: Closeable?): Boolean {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }

        }
        return true
    }

    /**
     * True only when the directory and everything in it were deleted.
     */
    fun cleanDir(dir: File): Boolean {
        Log.d(TAG, "Clean dir " + dir.absolutePath)
        return dir.deleteRecursively()
    }
}
