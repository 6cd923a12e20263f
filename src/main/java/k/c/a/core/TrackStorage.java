package k.c.a.core;

import android.content.Context;
import android.content.SharedPreferences;

public class TrackStorage {

    public static SharedPreferences preferences;

    public static SharedPreferences.Editor editor;

    public static TrackStorage instance = null;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new TrackStorage(context);
        }
    }

    public static synchronized TrackStorage getInstance(Context context) { // 单例模式获取本对象
        if (instance == null) {
            init(context.getApplicationContext());
        }
        return instance;
    }

    public TrackStorage(Context context) {
        preferences = context.getSharedPreferences("track", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

}
