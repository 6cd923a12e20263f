/*
 * Success consumer for the editor save stream, running on the main thread. It broadcasts a
 * media-scanner request for the saved file and records the file in the edit view model. It also
 * stores the file's absolute path in the saved state under "SAVED_FILE_KEY" and sets the save
 * status to 1. Last, it logs a "pic_save_succeed" event to two analytics services.
 */
package app.editor.save;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.ui.save.EditSaveFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import app.template.editstate.SaveBitmapViewModel;
import io.reactivex.functions.Consumer;

public final class ScanSuccessConsumer<T> implements Consumer {
    public final SavePictureAction action;

    public ScanSuccessConsumer(SavePictureAction savePictureAction) {
        this.action = savePictureAction;
    }

    @Override
    public void accept(Object obj) {
        File file = (File) obj;
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(Uri.fromFile(file));
        // A detached fragment gives a null context, and only the scan broadcast is skipped; the
        // steps below still run.
        Context context = this.action.fragment.getContext();
        if (context != null) {
            context.sendBroadcast(scanIntent);
        }
        EditSaveFragment editSaveFragment = this.action.fragment;
        SaveBitmapViewModel editViewModel = editSaveFragment.getEditViewModel();
        editViewModel.setSavedFile(file);
        // The filter upstream has already tested the file, but a null file would store a null path
        // here rather than throw.
        editViewModel.getSavedState().set("SAVED_FILE_KEY", file != null ? file.getAbsolutePath() : null);
        // Status 1 marks success; SaveFailureConsumer and a permission denial both use 2.
        this.action.fragment.getSaveViewModel().getSaveStatus().setValue(1);
        java.util.Map eventParms = kotlin.collections.MapsKt.emptyMap();
        FlurryAgent.logEvent("pic_save_succeed", eventParms);
        FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
        PhotoApplication instance = PhotoApplication.instance;
        // The application context is used, so the event is logged whatever the fragment's state.
        MobclickAgent.onEvent(PhotoApplication.getInstance().getApplicationContext(), "pic_save_succeed", eventParms);
    }
}
