/*
 * Singleton source of two lazily built Retrofit instances that share one setup: 30-second
 * timeouts, a logging interceptor, the app's own call adapter ahead of RxJava2, and scalar then
 * Gson converters. Each instance is built on first access to its Lazy through RetrofitInitializer,
 * which calls baseUrl and then createRetrofit.
 */
package app.feed.network;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@Singleton
public final class RetrofitProvider {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads build each Retrofit only
     * once. postRetrofit uses ForumType.Post and userRetrofit uses Community.
     */
    public final Lazy postRetrofit = kotlin.LazyKt.lazy(new RetrofitInitializer(0, this));
    public final Lazy userRetrofit = kotlin.LazyKt.lazy(new RetrofitInitializer(1, this));

    public static final Retrofit createRetrofit(RetrofitProvider provider, String baseUrl) {
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor(new MessageLogger());
        // At level NONE the interceptor logs nothing, so MessageLogger receives messages only if
        // this level is raised.
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        OkHttpClient client = builder.connectTimeout(30, timeUnit).readTimeout(30, timeUnit).writeTimeout(30, timeUnit).addInterceptor(loggingInterceptor).build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        NetworkCallAdapterFactory appAdapterFactory = new NetworkCallAdapterFactory(null);
        // Retrofit consults call adapter factories in insertion order, so
        // NetworkCallAdapterFactory gets the first chance at each return type and RxJava2 handles
        // the rest.
        retrofitBuilder.callAdapterFactories().add(appAdapterFactory);
        retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory adapterFactory = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
        retrofitBuilder.callAdapterFactories().add(adapterFactory);
        retrofit2.converter.scalars.ScalarsConverterFactory converterFactory = retrofit2.converter.scalars.ScalarsConverterFactory.create();
        // Converters are also tried in order: scalars go first and claim String and primitive
        // bodies, leaving every other type to Gson.
        retrofitBuilder.converterFactories().add(converterFactory);
        Gson gson = new Gson();
        retrofit2.converter.gson.GsonConverterFactory gsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
        retrofitBuilder.converterFactories().add(gsonConverterFactory);
        retrofitBuilder.client(client);
        return retrofitBuilder.build();
    }

    /**
     * Both forum types resolve to the same host: the string resource community_base_url, or the
     * system property "community.base.url" when set. Any other ordinal throws, and the two-value
     * enum never reaches that branch.
     */
    public static final String baseUrl(RetrofitProvider provider, ForumType forumType) {
        int ordinal = forumType.ordinal();
        if (ordinal == 0 || ordinal == 1) {
            return System.getProperty("community.base.url",
                    com.camera.photoeditor.PhotoApplication.getInstance().getString(photo.collage.cn.R.string.community_base_url));
        }
        throw new NoWhenBranchMatchedException();
    }

    public enum ForumType {
        Community,
        Post
    }

    @Inject
    public RetrofitProvider() {
    }
}
