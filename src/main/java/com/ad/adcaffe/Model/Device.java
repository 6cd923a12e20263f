/*
 * Holds a flat set of public device fields that generateObject fills in one pass. Language,
 * tracking preference, user agent, screen size, pixel ratio, connection type, carrier, IP, device
 * type and SDK version come from the caller. Identifiers, MAC addresses and SSID are copied from
 * static fields of AdCaffeManager and AcbAds, and OS details come from android.os.Build.
 */
package com.ad.adcaffe.Model;

import android.os.Build;

import com.ad.adcaffe.network.AdCaffeManager;

import net.vallara.AcbAds;

public class Device {
    public String ifa; //device id

    public int ifatype;

    //device adid
    public String adid;

    //anon id
    public String oaid;


    public String os;

    public String osv;

    public String language;

    //do not track setting
    public int dnt;

    public String make;

    public String model;

    //user agent
    public String ua;


    //screen width
    public int w;

    //screen height
    public int h;

    /**
     * Boxed, unlike the width and height, so it can hold null when the caller passes none.
     */
    public Integer pxratio;

    public int connectiontype;


    public String carrier;


    public String ip;


    public String sdkversion;


    public int devicetype;

    public String mac;
    public String ssid;
    public String wifi_mac;

    /**
     * Overwrites every field and reads the static identifiers at call time, so a later call picks
     * up any values set on them since.
     */
    public void generateObject(String language, int dnt, String ua, int w, int h, Integer pxratio,
                               int connectiontype, String carrier, String ip, int devicetype, String sdkversion) {
        this.ifa = AdCaffeManager.mGaid;
        this.ifatype = AdCaffeManager.ifatype;
        this.adid = AdCaffeManager.mAdid;
        this.oaid = AcbAds.oaid;
        // The OS name is the fixed literal "android" whatever the caller passes.
        this.os = "android";
        this.osv = Build.VERSION.RELEASE;
        this.language = language;
        this.dnt = dnt;
        this.make = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.ua = ua;
        this.w = w;
        this.h = h;
        this.pxratio = pxratio;
        this.connectiontype = connectiontype;
        this.carrier = carrier;
        this.ip = ip;
        this.sdkversion = sdkversion;
        this.devicetype = devicetype;
        this.mac = AdCaffeManager.macAddress;
        this.ssid = AdCaffeManager.ssid;
        this.wifi_mac = AdCaffeManager.wifiMac;
    }
}
