package k.c.a.click;

import android.content.Context;
import android.util.Log;

import com.ad.adcaffe.Model.Ad;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class ApkUrlCallback implements Callback {
    public final Ad ad;
    public final ClickHandler clickHandler;

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        Log.i("AdCaffe", "GET apk URL error: " + e.toString());
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        response.close();
        clickHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = clickHandler.context;
                String apkUrl = response.request().url().toString();
                String description = ad.description;
                String appname = ad.appname;
                // 以下处理下载逻辑
                ApkDownloader.downloadApk(context, apkUrl, description, appname);
            }
        });
    }

    public ApkUrlCallback(ClickHandler clickHandler, Ad ad) {
        this.clickHandler = clickHandler;
        this.ad = ad;
    }
}
