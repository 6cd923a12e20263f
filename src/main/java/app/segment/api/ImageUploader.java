package app.segment.api;

import retrofit2.Retrofit;

import android.graphics.Bitmap;

import app.network.NetworkManager;
import app.utils.ResourceUtils;

import com.camera.photoeditor.PhotoApplication;

import common.util.CoroutineUtilsKt;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import q0.a.r.e.a.m;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Sends a bitmap through SegmentApi.scan and hands back the returned image via callbacks.
 */
public final class ImageUploader {
    /**
     * INSTANCE is always null. Obtain the object through getInstance, which builds it lazily under
     * synchronization on first use.
     */
    public static final ImageUploader INSTANCE;

    @NotNull
    public static final kotlin.Lazy instanceLazy;

    public SegmentApi api;

    @NotNull
    public q0.a.o.b disposable;

    @NotNull
    public static ImageUploader getInstance() {
        return (ImageUploader) instanceLazy.getValue();
    }

    /**
     * onSuccess receives the result bitmap, the server time and the all-transparent flag. onError
     * receives a user-facing message. Without network, onError is called at once and nothing is
     * sent.
     */
    public final void upload(@NotNull Bitmap bitmap,
                             @NotNull Function3<? super Bitmap, ? super Long, ? super Boolean, Unit> onSuccess,
                             @NotNull Function1<? super String, Unit> onError) {
        if (NetworkManager.getNetworkManager().isAvailable(-1)) {
            q0.a.b subscription;
            // Steps: scale and base64-encode the bitmap, build the signed form body, call the API,
            // parse JSON, keep status 0, decode the image.
            q0.a.b source
                    = new q0.a.r.e.a.i<>(bitmap)
                    .e(new ScaleAndEncodeFunction<>(this, bitmap))
                    .e(BodyBuilderFunction.INSTANCE);
            UploadCallFunction convertor = new UploadCallFunction<>(this);
            int bufferSize = q0.a.b.a_4;
            q0.a.r.b.b.a(bufferSize, "maxConcurrency");
            q0.a.r.b.b.a(bufferSize, "bufferSize");
            if (source instanceof q0.a.r.c.e) {
                Object v = ((q0.a.r.c.e) source).call();
                subscription = (v == null) ? q0.a.r.e.a.d.b_4 : new m<>(v, convertor);
            } else {
                subscription = new q0.a.r.e.a.f<>(source, convertor, false, bufferSize, bufferSize);
            }
            // Each call overwrites disposable, so it refers only to the latest upload.
            disposable = subscription.e(JsonParserFunction.INSTANCE)
                    .c(StatusPredicate.INSTANCE)
                    .e(new ResultDecoderFunction<>(this))
                    .j(q0.a.t.a.b)
                    .f(q0.a.m.a.a.a()).g(new ResultConsumer<>(onError, onSuccess), new ErrorConsumer<>(onError));
        } else {
            onError.invoke(ResourceUtils.getStringRes(R.string.community_toast_no_internet));
        }
    }

    static {
        INSTANCE = null;
        instanceLazy = CoroutineUtilsKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, ImageUploaderFactory.INSTANCE);
    }

    public ImageUploader() {
        OkHttpClient.Builder clientBuilder;
        StringBuffer formatUrlHost;
        Retrofit.Builder retrofitBuilder;
        Object api;
        // 30 s connect, read and write timeouts. Full request and response bodies, including the
        // base64 photo, are logged.
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS);
        okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor(new HttpLogger());
        interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(interceptor);

        // The base URL must end in '/', so one is appended when serverUrl lacks it.
        formatUrlHost = new StringBuffer(PhotoApplication.serverUrl);
        //格式化地址链接，如果结尾不是/ 则添加 /
        if (kotlin.text.StringsKt.last(formatUrlHost) != '/')
            formatUrlHost.append('/');

        retrofitBuilder = new Retrofit
                .Builder();
        retrofitBuilder.baseUrl(formatUrlHost.toString());
        retrofitBuilder.client(clientBuilder.build());
        retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory converterFactory = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
        retrofitBuilder.callAdapterFactories().add(converterFactory);
        api = retrofitBuilder.build().create(SegmentApi.class);
        this.api = (SegmentApi) api;

        String tmpPath = PhotoApplication.getInstance().getFilesDir() + "/tmp_bitmap";
    }
}
