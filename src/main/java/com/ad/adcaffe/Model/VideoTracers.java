package com.ad.adcaffe.Model;

import java.util.ArrayList;

/** Tracker urls of a video ad: video stopped early, played to the end, reward earned. */
public class VideoTracers {
    public ArrayList<String> breaktracer;
    public ArrayList<String> endtracer;
    public ArrayList<String> rewardtracer;
}
