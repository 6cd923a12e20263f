// Stand-in for the ByteDance downloader SDK (com.ss.android.socialbase.downloader): a download error
// with its code, parcelled. No registry serves the SDK; only the members the project calls.
package com.ss.android.socialbase.downloader.exception;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseException extends Exception implements Parcelable {
    private final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    protected BaseException(Parcel in) {
        this(in.readInt(), in.readString());
    }

    public static final Creator<BaseException> CREATOR = new Creator<BaseException>() {
        @Override
        public BaseException createFromParcel(Parcel in) {
            return new BaseException(in);
        }

        @Override
        public BaseException[] newArray(int size) {
            return new BaseException[size];
        }
    };

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(getMessage());
    }
}
