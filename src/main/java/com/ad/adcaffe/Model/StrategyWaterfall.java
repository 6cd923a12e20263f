package com.ad.adcaffe.Model;

import java.util.List;
import java.util.Map;

/** One tier of a concise waterfall from the strategy server: its priority and vendor entries. */
public class StrategyWaterfall {
    public int priority;
    public List<Map<String, Object>> vendorIds;

    public List<Map<String, Object>> getVendorIds() {
        return vendorIds;
    }
}
