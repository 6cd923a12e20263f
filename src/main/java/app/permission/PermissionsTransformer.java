/*
 * Passes the upstream and a copy of the permission names to PermissionRequester.requestPermissions
 * and returns that stream unchanged. Downstream therefore receives every individual Permission
 * result rather than one combined Boolean.
 */
package app.permission;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.Arrays;

public final class PermissionsTransformer<Upstream, Downstream> implements ObservableTransformer<Upstream, Downstream> {
    public final PermissionRequester requester;
    public final String[] permissions;

    public PermissionsTransformer(PermissionRequester permissionRequester, String[] permissions) {
        this.requester = permissionRequester;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        PermissionRequester permissionRequester = this.requester;
        String[] permissions = this.permissions;
        // Copying the array keeps the requester from sharing this transformer's permissions field.
        return PermissionRequester.requestPermissions(permissionRequester, upstream, Arrays.copyOf(permissions, permissions.length));
    }
}
