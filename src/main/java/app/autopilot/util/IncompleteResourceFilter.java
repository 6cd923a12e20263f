/*
 * Treats a resource as incomplete when it has no file path. It also writes the status into the
 * AtomicReference the caller supplies, so the caller can read it after the check.
 */
package app.autopilot.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

import app.topic.cases.ResStatus;
import net.vallara.autopilot.core.resource.Resource;

public final class IncompleteResourceFilter implements ResourceFilter {
    public final AtomicReference<ResStatus> reference;

    public IncompleteResourceFilter(AtomicReference<ResStatus> reference) {
        this.reference = reference;
    }

    @Override
    public boolean isIncomplete(@NonNull Resource resource) {
        ResStatus result = ResStatus.NOT_COMPLETE;
        if (TextUtils.isEmpty(resource.getFilePath())) {
            // The reference is overwritten on every call, so it holds only the last resource's
            // status.
            reference.set(result);
        } else {
            reference.set(ResStatus.COMPLETE);
        }
        return reference.get() == result;
    }
}
