package com.ad.adcaffe.Model;

import java.util.ArrayList;

/** One house ad from a bid answer: format, buyer, price, creative and the trackers to ping. */
public class Ad {
    public String adid;
    /** 1 banner, 2 interstitial, 3 native, 4 rewarded video, 5 splash. */
    public int adformat;
    public int buyertype;
    public int buyerid;
    public double price;
    public String title;
    public String description;
    public String content;
    public String appname;
    public String ctaname;
    public String ctaurl;
    /** 2: the click downloads an app. */
    public int ctatype;
    public String deeplink;
    public boolean redirect;
    /** 1: the creative is markup (adm) instead of images. */
    public int isadm;
    public int admtype;
    public String adm;
    public int width;
    public int height;
    public ArrayList<String> urls;
    public ArrayList<String> iconurls;
    public ArrayList<String> nurls;
    public ArrayList<String> imptracers;
    public ArrayList<String> clicktracers;
    public VideoTracers videotracers;
    public DeeplinkTracers deeplinktracers;

    public double getPrice() {
        return price;
    }
}
