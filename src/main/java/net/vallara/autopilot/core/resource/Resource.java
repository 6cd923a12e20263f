/*
 * Describes a file that a topic refers to, built from a JSON node or a bare URL, and works out
 * where that file lives. A remote file maps to a checksum-named file under the no-backup
 * Autopilot/Resource/<topicId> directory, and a local one maps to a path under
 * "autopilot/resource/". filePath is filled only for local files or remote files already on disk,
 * while targetFilePath keeps the download destination. writeToParcel and the Parcel constructor
 * must handle fields in the same order.
 */
package net.vallara.autopilot.core.resource;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.JsonObject;

import java.io.File;

import net.vallara.autopilot.AutopilotResource;

import app.topic.JsonUtils;

public class Resource extends AutopilotResource implements Parcelable {

    private static String sBaseDirPath;
    private String checksum;
    private String url;
    /**
     * Where a remote file is stored once downloaded; empty for local resources or when url or
     * checksum is empty.
     */
    private String targetFilePath;

    public static final Parcelable.Creator<Resource> CREATOR = new Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel in) {
            return new Resource(in);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };

    /**
     * Reads "value" as the url, plus "checksum" and "type"; "local" maps to type 2 and any other
     * type string maps to 1. Returns null when the url is empty.
     */
    @Nullable
    public static Resource createResource(Context context, String topicId, JsonObject jsonObject) {
        String url = JsonUtils.getString(jsonObject, "value");
        String checksum = JsonUtils.getString(jsonObject, "checksum");
        // 2: local file path, 1: remote url
        int type;
        switch (JsonUtils.getString(jsonObject, "type")) {
            case "local":
                type = 2;
                break;
            case "remote":
            default:
                type = 1;
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            return new Resource(context, topicId, url, checksum, type);
        } else {
            return null;
        }
    }

    /**
     * A bare URL becomes a remote resource with an empty checksum, so the constructor leaves both
     * paths empty.
     */
    @Nullable
    public static Resource createResource(Context context, String topicId, String url) {
        if (!TextUtils.isEmpty(url)) {
            return new Resource(context, topicId, url, "", 1);
        } else {
            return null;
        }
    }

    private Resource(Context context, String topicId, String url, String checksum, int type) {
        super("", type);
        this.url = url;
        this.checksum = checksum;

        // The checksum names the stored file, so without it, or without a url, no path can be
        // formed.
        if (TextUtils.isEmpty(checksum) || TextUtils.isEmpty(url)) {
            targetFilePath = "";
            filePath = "";
        } else {
            if (type == 2) {
                targetFilePath = "";
                filePath = new StringBuilder("autopilot/resource/").append(getUrl()).toString();
            } else {
                // For example, topicId "t1", checksum "c9" and a url ending in "img/bg.png" give
                // <base>/t1/c9.png.
                File targetFile = new File(new File(getBaseDir(context), topicId), new StringBuilder(checksum).append(getExtension(url)).toString());
                targetFilePath = targetFile.getAbsolutePath();
                // filePath is set only when the download already exists; otherwise it stays empty
                // and targetFilePath says where to save it.
                filePath = targetFile.exists() ? targetFilePath : "";
            }
        }
    }

    private Resource(Parcel in) {
        super(in.readString(), in.readInt());
        url = in.readString();
        checksum = in.readString();
        targetFilePath = in.readString();

    }

    /**
     * Double-checked lazy init: only the first caller's context is used, and the path is built
     * without creating any directory.
     */
    public static String getBaseDir(Context context) {
        if (sBaseDirPath == null) {
            synchronized (Resource.class) {
                if (sBaseDirPath == null) {
                    File baseDir = new File(new File(context.getNoBackupFilesDir().getAbsolutePath(), "Autopilot"), "Resource");
                    sBaseDirPath = baseDir.getPath();
                }
            }
        }
        return sBaseDirPath;
    }

    @VisibleForTesting
    public static String getExtension(String url) {
        String fileName = new File(url).getName();
        int lastIndex = fileName.lastIndexOf('.');
        if (lastIndex == -1) {
            return "";
        } else {
            return fileName.substring(lastIndex);
        }
    }

    @Override
    public int getFilePathType() {
        return filePathType;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: filePath, type, url, checksum, targetFilePath.
        dest.writeString(filePath);
        dest.writeInt(filePathType);
        dest.writeString(url);
        dest.writeString(checksum);
        dest.writeString(targetFilePath);
    }
}
