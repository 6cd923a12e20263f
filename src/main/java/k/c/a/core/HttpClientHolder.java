package k.c.a.core;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public OkHttpClient client;

    public static class SingletonHolder {
        public static final HttpClientHolder instance = new HttpClientHolder();
    }

    private HttpClientHolder() {
        client = new OkHttpClient.Builder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .build();
    }

}
