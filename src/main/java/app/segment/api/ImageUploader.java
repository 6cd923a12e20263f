/*
 * Lazily created singleton that owns a Retrofit SegmentApi and runs the segmentation upload. The
 * bitmap is scaled and base64-encoded, then built into a signed form, posted through api.scan,
 * parsed as JSON, filtered on status, and decoded back into a bitmap. The work runs on the io
 * scheduler, and the callbacks arrive on the main thread through ResultConsumer or ErrorConsumer.
 */
package app.segment.api;

import retrofit2.Retrofit;

import android.graphics.Bitmap;

import app.network.NetworkManager;
import app.utils.ResourceUtils;

import com.camera.photoeditor.PhotoApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ImageUploader {
    /**
     * Set to null in the static block; the shared object comes only from getInstance.
     */
    public static final ImageUploader INSTANCE;

    @NotNull
    public static final kotlin.Lazy instanceLazy;

    public SegmentApi api;

    /**
     * Replaced on every upload, so it holds only the most recent subscription.
     */
    @NotNull
    public io.reactivex.disposables.Disposable disposable;

    @NotNull
    public static ImageUploader getInstance() {
        return (ImageUploader) instanceLazy.getValue();
    }

    public final void upload(@NotNull Bitmap bitmap,
                             @NotNull Function3<? super Bitmap, ? super Long, ? super Boolean, Unit> onSuccess,
                             @NotNull Function1<? super String, Unit> onError) {
        // Offline, onError gets the no-internet text at once, on the caller's thread, and no
        // request is made.
        if (NetworkManager.getNetworkManager().isAvailable(-1)) {
            io.reactivex.Flowable subscription;
            // Starts from the given bitmap. ScaleAndEncodeFunction runs on the io thread because
            // of the later subscribeOn.
            io.reactivex.Flowable source
                    = new io.reactivex.internal.operators.flowable.FlowableJust<>(bitmap)
                    .map(new ScaleAndEncodeFunction<>(this, bitmap))
                    .map(BodyBuilderFunction.INSTANCE);
            // This block does what Flowable.flatMap(convertor) does. A scalar source is mapped
            // directly, or becomes empty if its value is null; any other source goes through
            // FlowableFlatMap, with the default buffer size as both maximum concurrency and buffer
            // size.
            UploadCallFunction convertor = new UploadCallFunction<>(this);
            int bufferSize = io.reactivex.Flowable.bufferSize();
            io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize, "maxConcurrency");
            io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            if (source instanceof io.reactivex.internal.fuseable.ScalarCallable) {
                Object v = ((io.reactivex.internal.fuseable.ScalarCallable) source).call();
                subscription = (v == null) ? io.reactivex.internal.operators.flowable.FlowableEmpty.INSTANCE : io.reactivex.internal.operators.flowable.FlowableScalarXMap.scalarXMap(v, convertor);
            } else {
                subscription = new io.reactivex.internal.operators.flowable.FlowableFlatMap<>(source, convertor, false, bufferSize, bufferSize);
            }
            // A response whose status is not 0 is removed by the filter. The stream then completes
            // with neither onSuccess nor onError being called.
            disposable = subscription.map(JsonParserFunction.INSTANCE)
                    .filter(StatusPredicate.INSTANCE)
                    .map(new ResultDecoderFunction<>(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultConsumer<>(onError, onSuccess), new ErrorConsumer<>(onError));
        } else {
            onError.invoke(ResourceUtils.getStringRes(R.string.community_toast_no_internet));
        }
    }

    static {
        INSTANCE = null;
        instanceLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, ImageUploaderFactory.INSTANCE);
    }

    public ImageUploader() {
        OkHttpClient.Builder clientBuilder;
        StringBuffer formatUrlHost;
        Retrofit.Builder retrofitBuilder;
        Object api;
        // 30 s connect, read and write timeouts. Request and response bodies are not logged.
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS);
        okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor(new HttpLogger());
        interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
        clientBuilder.addInterceptor(interceptor);

        // resourceBaseUrl must not be empty, because last() throws on an empty sequence.
        formatUrlHost = new StringBuffer(PhotoApplication.resourceBaseUrl);
        //格式化地址链接，如果结尾不是/ 则添加 /
        if (kotlin.text.StringsKt.last(formatUrlHost) != '/')
            formatUrlHost.append('/');

        retrofitBuilder = new Retrofit
                .Builder();
        retrofitBuilder.baseUrl(formatUrlHost.toString());
        retrofitBuilder.client(clientBuilder.build());
        retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory converterFactory = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
        // The Rx call adapter lets scan return an Rx type. Since no converter factory is added,
        // the API relies on Retrofit's built-in RequestBody and ResponseBody handling. That
        // matches the FormBody sent and the ResponseBody read downstream.
        retrofitBuilder.callAdapterFactories().add(converterFactory);
        api = retrofitBuilder.build().create(SegmentApi.class);
        this.api = (SegmentApi) api;

        String tmpPath = PhotoApplication.getInstance().getFilesDir() + "/tmp_bitmap";
    }
}
