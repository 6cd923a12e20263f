package com.ad.adcaffe.Model;

/**
 * The strategy server's answer: the strategy (flag 0 bidding ad only, 1 keep the cached waterfall,
 * 2 a new concise waterfall), the waterfall's timestamp, whether its details may be refreshed, and an
 * optional server-bid ad answer.
 */
public class AdServerStrategyResponse {
    public StrategyBean strategy;
    public long waterfall_ts;
    public int refresh_config;
    public AdResponse adResp;

    public StrategyBean getStrategy() {
        return strategy;
    }

    public long getWaterfall_ts() {
        return waterfall_ts;
    }

    public int getRefresh_config() {
        return refresh_config;
    }

    public AdResponse getAdResp() {
        return adResp;
    }

    public static class StrategyBean {
        public int flag;
        public int strategy_id;
        public long strategy_ts;
        /** The concise waterfall as a JSON array string. */
        public String waterfall;

        public int getFlag() {
            return flag;
        }

        public int getStrategy_id() {
            return strategy_id;
        }

        public long getStrategy_ts() {
            return strategy_ts;
        }

        public String getWaterfall() {
            return waterfall;
        }
    }
}
