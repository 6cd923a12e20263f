package k.c.a.core;

import androidx.annotation.NonNull;

import com.ad.adcaffe.adview.utils.AdUtils;
import com.ad.adcaffe.network.AdCaffeManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class UserAgentInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request.Builder build = chain.request().newBuilder();
        build.removeHeader("User-Agent");
        String userAgent;
        try {
            userAgent = AdUtils.convertAllChineseCharToUTF8(AdCaffeManager.mUserAgent);
        } catch (Exception e) {
            e.printStackTrace();
            userAgent = "";
        }
        build.addHeader("User-Agent", userAgent);
        return chain.proceed(build.build());
    }
}
