/*
 * Binds the inspiration save screen: a back image and a post text view get click listeners, and a
 * fragment variable supplies the data those clicks use. Both listeners pass through onItemClick,
 * where id 1 goes to onBackClick and id 2 to onPostClick; each reads mFragment at click time
 * instead of during binding. Posting writes the fragment's edit and save bitmaps and a new picture
 * record through InspirationManager, stores the own picture ids in MMKV and opens
 * InspirationPictureActivity. Clicks do nothing while no fragment is set.
 */
package app.databinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.collage3.InspirationManager;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.ui.save.EditSaveInspirationFragment;
import com.camera.photoeditor.inspiration.InspirationPictureActivity;
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Iterator;

import photo.collage.cn.R;

public class EditSaveInspirationFragmentBinding extends InspirationSaveBinding implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 3 to 5, which the parent receives as the title background, the card
        // and the picture view. Slots 1 and 2 hold the two click targets.
        sViewsWithIds.put(R.id.bg_title, 3);
        sViewsWithIds.put(R.id.bg_pic, 4);
        sViewsWithIds.put(R.id.inspiration_picture, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public EditSaveInspirationFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indexes 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private EditSaveInspirationFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.view.View) bindings[3]
            , (com.camera.photoeditor.inspiration.view.InspirationPictureView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageView.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks that the listeners still need attaching, and 0x1 marks a fragment
                // change; only 0x2 drives executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the variable id this binding treats as the fragment; any other id returns false.
        if (14 == variableId) {
            setFragment((EditSaveInspirationFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable EditSaveInspirationFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // The fragment bit changes no view, because executeBindings only checks 0x2 and the
            // clicks read mFragment directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidate: after construction the flags are 0x2,
        // so this block runs, while a later setFragment leaves them at 0x1 and the block is
        // skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackId, View view) {
        // Ids 1 and 2 come from the listeners built in the constructor; any other id does nothing.
        switch(callbackId) {
            case 1:
                onBackClick(callbackId, view);
                break;
            case 2:
                onPostClick(callbackId, view);
                break;
        }
    }

    private void onPostClick(int callbackId, View view) {
        // fragment null check
        com.camera.photoeditor.edit.ui.save.EditSaveInspirationFragment fragment = mFragment;

        boolean hasFragment = false;


        hasFragment = (fragment) != (null);
        // Without a fragment, the click is ignored.
        if (hasFragment) {
            // the map is built but not used
            Collections.singletonMap("from", fragment.getViewModel().getPageName());
            InspirationPictureInfo info;
            // With neither bitmap set, the post fails with a toast. With only one set, it fails
            // the same way.
            if (fragment.getViewModel().getEditBitmap() != null && fragment.getViewModel().getSaveBitmap() != null) {
                InspirationManager manager = InspirationManager.INSTANCE;
                // The bitmaps are fetched again after the check, and each is tested once more; a
                // NullPointerException is thrown if one has become null.
                Bitmap before = fragment.getViewModel().getEditBitmap();
                if (before == null) {
                    throw new NullPointerException();
                }
                Bitmap after = fragment.getViewModel().getSaveBitmap();
                if (after == null) {
                    throw new NullPointerException();
                }
                // A new info object supplies the target URIs for both bitmaps.
                info = new InspirationPictureInfo();
                // The three saves run in order and stop at the first that returns false, so a
                // failed before image leaves the after image and the record unwritten. Any failure
                // sets info to null.
                if (manager.saveBitmap(before, info.getBeforePictureUri())
                        && manager.saveBitmap(after, info.getAfterPictureUri())
                        && manager.savePicture(info)) {
                    manager.getSelfPictureList().add(info);
                    // store the ids of all own pictures as a comma separated list
                    StringBuffer buffer = new StringBuffer();
                    Iterator<InspirationPictureInfo> iterator = manager.getSelfPictureList().iterator();
                    while (iterator.hasNext()) {
                        buffer.append(iterator.next().getPictureId());
                        buffer.append(",");
                    }
                    // The list holds at least the entry just added, so the buffer always ends with
                    // a comma that this drops; for example, ids 7 and 12 build "7,12," and become
                    // "7,12".
                    String ids = buffer.substring(0, buffer.length() - 1);
                    MMKV mmkv = InspirationManager.prefs;
                    // The whole id list is written under one key each time, replacing the earlier
                    // value.
                    mmkv.encode("inspiration_self_key", ids);
                    mmkv.commit();
                } else {
                    info = null;
                }
            } else {
                info = null;
            }
            // info is null when a bitmap was missing or any save failed.
            if (info == null) {
                Toast toast = Toast.makeText(fragment.getContext(), R.string.inspiration_post_failed, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Activity activity = fragment.getActivity();
                if (activity == null) {
                    // A fragment with no activity throws here instead of starting the screen.
                    throw new NullPointerException();
                }
                // The info is handed over through the companion setter, not the intent, so it is
                // set before startActivity.
                InspirationPictureActivity.Companion.setPendingInfo(info);
                Intent intent = new Intent(activity, InspirationPictureActivity.class);
                intent.putExtra("inspiration_from", "pic_save_page");
                activity.startActivity(intent);
                // The transition depends on the page name: post_page uses translate_hold for entry
                // and translate_bottom_out for exit, and edit_save_page uses translate_bottom_in
                // and translate_hold. Any other name keeps the default.
                if ("post_page".equals(fragment.getViewModel().getPageName())) {
                    Activity current = fragment.getActivity();
                    current.overridePendingTransition(R.anim.translate_hold, R.anim.translate_bottom_out);
                } else if ("edit_save_page".equals(fragment.getViewModel().getPageName())) {
                    Activity current = fragment.getActivity();
                    current.overridePendingTransition(R.anim.translate_bottom_in, R.anim.translate_hold);
                }
            }
        }
    }
    private void onBackClick(int callbackId, View view) {
        // fragment null check
        com.camera.photoeditor.edit.ui.save.EditSaveInspirationFragment fragment = mFragment;

        boolean hasFragment = false;


        hasFragment = (fragment) != (null);
        if (hasFragment) {
            // the map is built but not used
            Collections.singletonMap("from", fragment.getViewModel().getPageName());
            Activity activity = fragment.getActivity();
            // The back click finishes the fragment's host activity.
            activity.finish();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
