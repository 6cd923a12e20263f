/*
 * Immutable, parcelable holder for five publisher strings: store, media, channel, agency and
 * custom. Both constructors are private, so outside code gets instances from DEFAULT or by
 * unparceling through CREATOR.
 */
package net.vallara.autopilot;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutopilotPublisherData implements Parcelable {
    /**
     * Every field is null, so getters on it return null rather than empty strings.
     */
    public static final AutopilotPublisherData DEFAULT = new AutopilotPublisherData(null, null, null, null, null);
    public static final Creator<AutopilotPublisherData> CREATOR = new Creator<AutopilotPublisherData>() {
        @Override
        public AutopilotPublisherData createFromParcel(Parcel source) {
            return new AutopilotPublisherData(source);
        }

        @Override
        public AutopilotPublisherData[] newArray(int size) {
            return new AutopilotPublisherData[size];
        }
    };

    private final String store;
    private final String media;
    private final String channel;
    private final String agency;
    private final String custom;

    private AutopilotPublisherData(String store, String media, String channel, String agency, String custom) {
        this.store = store;
        this.media = media;
        this.channel = channel;
        this.agency = agency;
        this.custom = custom;
    }

    /**
     * Reads in the same order writeToParcel writes (store, media, channel, agency, custom);
     * changing either order alone swaps fields on the other side.
     */
    private AutopilotPublisherData(Parcel source) {
        store = source.readString();
        media = source.readString();
        channel = source.readString();
        agency = source.readString();
        custom = source.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public String getAgency() {
        return agency;
    }

    public String getChannel() {
        return channel;
    }

    public String getCustom() {
        return custom;
    }

    public String getMedia() {
        return media;
    }

    public String getStore() {
        return store;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store);
        dest.writeString(media);
        dest.writeString(channel);
        dest.writeString(agency);
        dest.writeString(custom);
    }
}
