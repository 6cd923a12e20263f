/*
 * Immutable pair of topic flags, whether a variation was obtained and whether config is remote,
 * stored as 1 or 0 ints so they write straight to a Parcel.
 */
package net.vallara.autopilot.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class TopicStatusImpl implements Parcelable {
    /**
     * No variation yet, with remote config assumed.
     */
    public static final TopicStatusImpl DEFAULT = new TopicStatusImpl(false, true);
    public static final Creator<TopicStatusImpl> CREATOR = new Creator<TopicStatusImpl>() {
        @Override
        public TopicStatusImpl createFromParcel(Parcel source) {
            return new TopicStatusImpl(source);
        }

        @Override
        public TopicStatusImpl[] newArray(int size) {
            return new TopicStatusImpl[size];
        }
    };
    private final int mHasGotVariation;
    private final int mIsRemoteConfig;

    public TopicStatusImpl(boolean hasGotVariation, boolean isRemoteConfig) {
        mHasGotVariation = hasGotVariation ? 1 : 0;
        mIsRemoteConfig = isRemoteConfig ? 1 : 0;
    }

    /**
     * Reads the two ints in write order; the values are taken as given, not checked.
     */
    private TopicStatusImpl(Parcel source) {
        mHasGotVariation = source.readInt();
        mIsRemoteConfig = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasGotVariation() {
        // Only exactly 1 counts as true, so an unparceled 2 would read as false.
        return (mHasGotVariation == 1);
    }

    public boolean isRemoteConfig() {
        return (mIsRemoteConfig == 1);
    }

    @Override
    public String toString() {
        Map<String, Object> objectMap = new LinkedHashMap<>();
        // Prints the raw 1 or 0, not true or false.
        objectMap.put("hasGotVariation", mHasGotVariation);
        objectMap.put("isRemoteConfig", mIsRemoteConfig);
        return objectMap.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mHasGotVariation);
        dest.writeInt(mIsRemoteConfig);
    }
}
