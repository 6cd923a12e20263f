package ad.tracking.event;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * One vendor attempt inside a request summary: vendor, placement id, price, load times and result.
 * Written to the event log in the protobuf wire format.
 */
public final class AdReport {
    public static final AdReport defaultInstance = new AdReport();
    public static final AdReport DEFAULT_INSTANCE = defaultInstance;

    public String vendor = "";
    public String vendorName = "";
    public String vPlacementId = "";
    public double ecpm;
    public long loadStartTs;
    public long loadEndTs;
    public String errorMsg = "";
    public long cancelTs;
    public String cancelReason = "";
    public double price;
    public String winOrLoss = "";
    public long winTs;
    public String resultReason = "";

    public AdReportBuilder toBuilder() {
        return new AdReportBuilder(this);
    }

    AdReport copy() {
        AdReport r = new AdReport();
        r.vendor = vendor;
        r.vendorName = vendorName;
        r.vPlacementId = vPlacementId;
        r.ecpm = ecpm;
        r.loadStartTs = loadStartTs;
        r.loadEndTs = loadEndTs;
        r.errorMsg = errorMsg;
        r.cancelTs = cancelTs;
        r.cancelReason = cancelReason;
        r.price = price;
        r.winOrLoss = winOrLoss;
        r.winTs = winTs;
        r.resultReason = resultReason;
        return r;
    }

    void writeTo(CodedOutputStream out) throws IOException {
        Wire.string(out, 1, vendor);
        Wire.string(out, 2, vendorName);
        Wire.string(out, 3, vPlacementId);
        if (ecpm != 0) out.writeDouble(4, ecpm);
        if (loadStartTs != 0) out.writeInt64(5, loadStartTs);
        if (loadEndTs != 0) out.writeInt64(6, loadEndTs);
        Wire.string(out, 7, errorMsg);
        if (cancelTs != 0) out.writeInt64(8, cancelTs);
        Wire.string(out, 9, cancelReason);
        if (price != 0) out.writeDouble(10, price);
        Wire.string(out, 11, winOrLoss);
        if (winTs != 0) out.writeInt64(12, winTs);
        Wire.string(out, 13, resultReason);
    }

    public byte[] toByteArray() {
        return Wire.bytes(this::writeTo);
    }

    public static final class AdReportBuilder {
        public AdReport instance;

        AdReportBuilder(AdReport from) {
            instance = from;
        }

        /** Copies the message before the first change, so the default instance stays untouched. */
        public void copyOnWrite() {
            if (instance == defaultInstance) {
                instance = instance.copy();
            }
        }

        public AdReportBuilder setSdkName(String v) { copyOnWrite(); instance.vendor = v == null ? "" : v; return this; }
        public AdReportBuilder setSdkVersion(String v) { copyOnWrite(); instance.vendorName = v == null ? "" : v; return this; }
        public AdReportBuilder setIdsKey(String v) { copyOnWrite(); instance.vPlacementId = v == null ? "" : v; return this; }
        public AdReportBuilder setEcpm(double v) { copyOnWrite(); instance.ecpm = v; return this; }
        public AdReportBuilder setLoadStartTime(long v) { copyOnWrite(); instance.loadStartTs = v; return this; }
        public AdReportBuilder setCancelTime(long v) { copyOnWrite(); instance.cancelTs = v; return this; }
        public AdReportBuilder setCancelReason(String v) { copyOnWrite(); instance.cancelReason = v == null ? "" : v; return this; }
        public AdReportBuilder setPrice(double v) { copyOnWrite(); instance.price = v; return this; }
        public AdReportBuilder setWinOrLoss(String v) { copyOnWrite(); instance.winOrLoss = v == null ? "" : v; return this; }
        public AdReportBuilder setWinTime(long v) { copyOnWrite(); instance.winTs = v; return this; }
        public AdReportBuilder setResultTime(long v) { copyOnWrite(); instance.loadEndTs = v; return this; }
        public AdReportBuilder setResultReason(String v) { copyOnWrite(); instance.resultReason = v == null ? "" : v; return this; }

        public AdReport build() {
            copyOnWrite();
            return instance;
        }
    }
}
