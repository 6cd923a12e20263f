package ad.tracking.event;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The ad part of an event: placement, vendor, price, timings and, for summaries, the vendor reports. */
public final class AdEvent {
    public String tagId = "";
    public String placement = "";
    public String index = "";
    public String vendor = "";
    public String vendorTag = "";
    public String constrain = "";
    public String placementId = "";
    public String extraInfo = "";
    public double ecpm;
    public long clickLatency;
    public long rewardLatency;
    public long clientTime;
    public long delayTime;
    public List<AdReport> adReports = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    void writeTo(CodedOutputStream out) throws IOException {
        Wire.string(out, 1, tagId);
        Wire.string(out, 2, placement);
        Wire.string(out, 3, index);
        Wire.string(out, 4, vendor);
        Wire.string(out, 5, vendorTag);
        Wire.string(out, 6, constrain);
        Wire.string(out, 7, placementId);
        Wire.string(out, 8, extraInfo);
        if (ecpm != 0) out.writeDouble(9, ecpm);
        if (clickLatency != 0) out.writeInt64(10, clickLatency);
        if (rewardLatency != 0) out.writeInt64(11, rewardLatency);
        if (clientTime != 0) out.writeInt64(12, clientTime);
        if (delayTime != 0) out.writeInt64(13, delayTime);
        for (AdReport report : adReports) {
            Wire.message(out, 14, report::writeTo);
        }
    }

    public static final class Builder {
        public AdEvent instance = new AdEvent();

        public void copyOnWrite() {
        }

        public Builder setTagId(String v) { instance.tagId = v == null ? "" : v; return this; }
        public Builder setPlacement(String v) { instance.placement = v == null ? "" : v; return this; }
        public Builder setIndex(String v) { instance.index = v == null ? "" : v; return this; }
        public Builder setVendor(String v) { instance.vendor = v == null ? "" : v; return this; }
        public Builder setVendorTag(String v) { instance.vendorTag = v == null ? "" : v; return this; }
        public Builder setConstrain(String v) { instance.constrain = v == null ? "" : v; return this; }
        public Builder setPlacementId(String v) { instance.placementId = v == null ? "" : v; return this; }
        public Builder setExtraInfo(String v) { instance.extraInfo = v == null ? "" : v; return this; }
        public Builder setEcpm(double v) { instance.ecpm = v; return this; }

        public AdEvent build() {
            return instance;
        }
    }
}
