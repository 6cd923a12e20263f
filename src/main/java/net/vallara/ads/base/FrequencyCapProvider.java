package net.vallara.ads.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.core.AdInfo;

/**
 * Frequency caps of the ad vendors: "canLoadAdAndRecordLoadingAd" answers CanLoadAd = true while
 * the vendor (extra "adapterconfig", an AdInfo) has started fewer than getFrequencyCap() loads in
 * the last getFrequencyTime() seconds, and then records the load. A cap of 0 or less, or a
 * window of 0, means no cap.
 */
public class FrequencyCapProvider extends ContentProvider {
    public static final String METHOD_CAN_LOAD = "canLoadAdAndRecordLoadingAd";
    public static final String KEY_CAN_LOAD = "CanLoadAd";
    /** Version of the cap rules. */
    public static int b_4 = 1;

    /** Vendor name -> start times (elapsed ms) of its loads inside the current window. */
    private final Map<String, List<Long>> loads = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if (!METHOD_CAN_LOAD.equals(method) || extras == null) {
            return result;
        }
        AdInfo info = (AdInfo) extras.getSerializable("adapterconfig");
        result.putBoolean(KEY_CAN_LOAD, info == null || canLoadAndRecord(info, SystemClock.elapsedRealtime()));
        return result;
    }

    public synchronized boolean canLoadAndRecord(AdInfo info, long now) {
        int cap = info.getFrequencyCap();
        long windowMillis = info.getFrequencyTime() * 1000L;
        if (cap <= 0 || windowMillis <= 0) {
            return true;
        }
        List<Long> times = loads.get(info.name);
        if (times == null) {
            times = new ArrayList<>();
            loads.put(info.name, times);
        }
        for (Iterator<Long> it = times.iterator(); it.hasNext(); ) {
            if (now - it.next() >= windowMillis) {
                it.remove();
            }
        }
        if (times.size() >= cap) {
            return false;
        }
        times.add(now);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
