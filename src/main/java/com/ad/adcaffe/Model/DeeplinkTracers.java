package com.ad.adcaffe.Model;

import java.util.ArrayList;

/** Tracker urls of a deep-link click: opened, failed, opened in the app, fell back to the url. */
public class DeeplinkTracers {
    public ArrayList<String> dpl_success;
    public ArrayList<String> dpl_failed;
    public ArrayList<String> open_url_app;
    public ArrayList<String> open_fallback_url;
}
