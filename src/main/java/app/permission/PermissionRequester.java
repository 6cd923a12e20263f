package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.camera.photoeditor.permission.RxPermissionsFragment;

import java.util.ArrayList;
import java.util.List;

import app.rx.subject.PublishSubject;
import io.reactivex.Observable;

/**
 * Runtime permissions as observables: a headless RxPermissionsFragment in the host fragment asks
 * the system and answers each pending permission's subject.
 */
public final class PermissionRequester {
    static final String TAG = "RxPermissionsFragment";
    /** The item a caller emits to start a request. */
    public static final Object TRIGGER = new Object();

    private final Context context;
    private final FragmentManager fragmentManager;

    public PermissionRequester(Fragment fragment) {
        this.context = fragment.requireContext();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPermissions(String... permissions) {
        return isGranted(permissions);
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.just(new Object()).compose(new BufferedPermissionsTransformer<Object, Boolean>(this, permissions));
    }

    public static Observable<Permission> requestPermissions(PermissionRequester requester, Observable<?> upstream, String... permissions) {
        return upstream.flatMap(trigger -> requester.requestNow(permissions));
    }

    private Observable<Permission> requestNow(String... permissions) {
        RxPermissionsFragment fragment = getPermissionsFragment();
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            PublishSubject<Permission> subject = fragment.getPendingSubjects().get(permission);
            if (subject == null) {
                subject = new PublishSubject<>();
                fragment.getPendingSubjects().put(permission, subject);
                unrequested.add(permission);
            }
            results.add(subject);
        }
        if (!unrequested.isEmpty()) {
            fragment.requestPermissions(unrequested.toArray(new String[0]), RxPermissionsFragment.PERMISSIONS_REQUEST_CODE);
        }
        return Observable.concat(Observable.fromIterable(results));
    }

    private RxPermissionsFragment getPermissionsFragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
