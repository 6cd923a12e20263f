/*
 * Turns each upstream emission into a single Boolean saying whether all requested permissions were
 * granted. PermissionRequester emits one Permission per requested name, and those results are cut
 * into lists of exactly permissions.length. AllGrantedFunction then maps each list to true only
 * when every entry is granted.
 */
package app.permission;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableBuffer;
import io.reactivex.internal.util.ArrayListSupplier;

import java.util.Arrays;

public final class BufferedPermissionsTransformer<Upstream, Downstream> implements ObservableTransformer<Upstream, Downstream> {
    public final PermissionRequester requester;
    public final String[] permissions;

    public BufferedPermissionsTransformer(PermissionRequester permissionRequester, String[] permissions) {
        this.requester = permissionRequester;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        PermissionRequester permissionRequester = this.requester;
        String[] permissions = this.permissions;
        // The requester receives its own copy of the names array, so it never shares this
        // transformer's field.
        Observable<Permission> requestPermissions = PermissionRequester.requestPermissions(permissionRequester, upstream, Arrays.copyOf(permissions, permissions.length));
        int length = this.permissions.length;
        ArrayListSupplier supplier = ArrayListSupplier.INSTANCE;
        // verifyPositive throws IllegalArgumentException for a length of zero, so an empty
        // permissions array fails inside apply. For example, three names give buffers of three,
        // with count and skip equal so the batches do not overlap.
        ObjectHelper.verifyPositive(length, "count");
        ObjectHelper.verifyPositive(length, "skip");
        // collect one result per requested permission, then reduce the batch to a single flag
        return new ObservableBuffer<>(requestPermissions, length, length, supplier).flatMap(AllGrantedFunction.INSTANCE, false, Integer.MAX_VALUE);
    }
}
