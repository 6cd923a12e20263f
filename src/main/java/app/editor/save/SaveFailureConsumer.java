/*
 * Error consumer for the editor save stream. It sets the save status to 2, the same failure value
 * that PermissionGrantConsumer uses on denial. It then logs a "pic_save_fail" event with an empty
 * parameter map to two analytics services.
 */
package app.editor.save;

import com.camera.photoeditor.PhotoApplication;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

public final class SaveFailureConsumer<T> implements Consumer {
    public final SavePictureAction action;

    public SaveFailureConsumer(SavePictureAction savePictureAction) {
        this.action = savePictureAction;
    }

    @Override
    public void accept(Object obj) {
        this.action.fragment.getSaveViewModel().getSaveStatus().setValue(2);
        java.util.Map eventParms = kotlin.collections.MapsKt.emptyMap();
        FlurryAgent.logEvent("pic_save_fail", eventParms);
        FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
        PhotoApplication instance = PhotoApplication.instance;
        // The application context is used, so this event is logged even if the fragment is already
        // detached.
        MobclickAgent.onEvent(PhotoApplication.getInstance().getApplicationContext(), "pic_save_fail", eventParms);
    }
}
