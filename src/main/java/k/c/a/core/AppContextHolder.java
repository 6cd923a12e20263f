package k.c.a.core;

import android.content.Context;

import com.google.gson.Gson;

public class AppContextHolder {

    public Context appContext;

    public interface Listener {
    }

    public AppContextHolder(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.appContext.getApplicationContext();
        new Gson();
    }
}
