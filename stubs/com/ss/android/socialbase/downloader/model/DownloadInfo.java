// Stand-in for the ByteDance downloader SDK (com.ss.android.socialbase.downloader): the record of one
// download, parcelled field by field. No registry serves the SDK; only the members the project calls.
package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfo implements Parcelable {
    private int id;
    private String url;
    private String name;
    private String title;
    private String savePath;
    private String tempPath;
    private String tempName;
    private long totalBytes;
    private List<c> extraHeaders;

    public DownloadInfo(int id, String url, String name, String title, String savePath, String tempPath,
                        String tempName, long totalBytes, List<c> extraHeaders) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.title = title;
        this.savePath = savePath;
        this.tempPath = tempPath;
        this.tempName = tempName;
        this.totalBytes = totalBytes;
        this.extraHeaders = extraHeaders;
    }

    protected DownloadInfo(Parcel in) {
        id = in.readInt();
        url = in.readString();
        name = in.readString();
        title = in.readString();
        savePath = in.readString();
        tempPath = in.readString();
        tempName = in.readString();
        totalBytes = in.readLong();
        int count = in.readInt();
        if (count >= 0) {
            extraHeaders = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                extraHeaders.add(new c(in.readString(), in.readString()));
            }
        }
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    public int getId() { return id; }
    public String getUrl() { return url; }
    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getSavePath() { return savePath; }
    public String getTempPath() { return tempPath; }
    public String getTempName() { return tempName; }
    public long getTotalBytes() { return totalBytes; }
    public List<c> getExtraHeaders() { return extraHeaders; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(savePath);
        dest.writeString(tempPath);
        dest.writeString(tempName);
        dest.writeLong(totalBytes);
        if (extraHeaders == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(extraHeaders.size());
            for (c header : extraHeaders) {
                dest.writeString(header.a());
                dest.writeString(header.b());
            }
        }
    }
}
