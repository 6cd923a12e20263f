/*
 * Kotlin zero-argument function whose shared INSTANCE returns a new DownloadManager2 on every
 * invoke; super(0) records the arity.
 */
package app.download;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceSupplier extends Lambda<DownloadManager2> implements Function0<DownloadManager2> {
    public static final InstanceSupplier INSTANCE = new InstanceSupplier();

    public InstanceSupplier() {
        super(0);
    }

    @Override
    public DownloadManager2 invoke() {
        return new DownloadManager2();
    }
}
