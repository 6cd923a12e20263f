package com.ad.adcaffe.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON body of a request to the ad strategy server (turned to JSON with Gson): the request
 * id and settings, the placements asked for (imp), the app and its install channel, the device,
 * the regulations and the user.
 */
public class AdRequest {

    /** One placement asked for, with the strategy the app holds for it. */
    public static class Imp {
        public String placementid;
        public int w;
        public int h;
        public int adformat;
        public long detail_ts;
        public int strategy_id;
        public long strategy_ts;
        public int test_percentage;
    }

    public static class App {
        public String name;
        public String ver;
        public String bundle;
        public String cat;
        public String media;
        public String sub_channel;
        public String store;
        public String campaign_id;
        public String adset_id;
        public String tagid;
        public String vendor_tagid;
        public int sequence;
        public String publisher;
    }

    public static class Regs {
        public int coppa;
    }

    public static class User {
        public String id;
        public String gender;
    }

    public String id;
    public int at;
    public int test;
    public int tmax;
    public long ts;
    public String bid;
    public List<Imp> imp = new ArrayList<>();
    public App app;
    public Device device;
    public Regs regs;
    public User user;

    public void setId(String id) {
        this.id = id;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public void setTmax(int tmax) {
        this.tmax = tmax;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void addImp(String placementId, int w, int h, int adFormat, long detailTs, int strategyId,
                       long strategyTs, int testPercentage) {
        Imp one = new Imp();
        one.placementid = placementId;
        one.w = w;
        one.h = h;
        one.adformat = adFormat;
        one.detail_ts = detailTs;
        one.strategy_id = strategyId;
        one.strategy_ts = strategyTs;
        one.test_percentage = testPercentage;
        imp.add(one);
    }

    public void addApp(String name, String ver, String bundle, String cat, String media, String subChannel,
                       String store, String campaignId, String adSetId, String tagId, String vendorTagId,
                       int sequence, String publisher) {
        App one = new App();
        one.name = name;
        one.ver = ver;
        one.bundle = bundle;
        one.cat = cat;
        one.media = media;
        one.sub_channel = subChannel;
        one.store = store;
        one.campaign_id = campaignId;
        one.adset_id = adSetId;
        one.tagid = tagId;
        one.vendor_tagid = vendorTagId;
        one.sequence = sequence;
        one.publisher = publisher;
        app = one;
    }

    public void addDevice(String language, int dnt, String ua, int w, int h, Integer pxratio, int connectionType,
                          String carrier, String ip, int deviceType, String sdkVersion) {
        Device one = new Device();
        one.generateObject(language, dnt, ua, w, h, pxratio, connectionType, carrier, ip, deviceType, sdkVersion);
        device = one;
    }

    public void addRegs(int coppa) {
        Regs one = new Regs();
        one.coppa = coppa;
        regs = one;
    }

    public void addUser(String id, String gender) {
        User one = new User();
        one.id = id;
        one.gender = gender;
        user = one;
    }
}
