/*
 * Binds the portrait cut-out screen's layout to a PortraitCutOutFragment and sends taps on its
 * four text views to that fragment. The constructor maps the layout's views and creates four
 * IndexedClickListener instances, each carrying its own index. invalidateAll marks the binding
 * dirty so executeBindings attaches those listeners. A tap calls onItemClick with the listener's
 * index, and that method reads mFragment at that moment. Indexes 1 and 2 switch the edit mode, 3
 * navigates up, and 4 masks the current bitmap, returns it to the activity and finishes it.
 */
package app.databinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.cutout.CutoutEditViewModel;
import app.cutout.CutoutMode;
import app.lucky.ui.click.IndexedClickListener;
import app.bitmap.BitmapLimits;
import app.bitmap.NavigationUtils;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.ui.portrait.PortraitCutOutFragment;
import com.camera.photoeditor.utils.CacheBitmapUtils;
import com.camera.photoeditor.widget.DoodleView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

public class PortraitCutOutBinding extends PortraitCutOutBindingBase implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps view ids that carry no binding tag to their slots in the 11-entry array that
     * mapBindings fills; slots 1 to 4 hold the tagged text views and slot 0 holds the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 5);
        sViewsWithIds.put(R.id.img_center, 6);
        sViewsWithIds.put(R.id.doodle_view, 7);
        sViewsWithIds.put(R.id.size_indicator, 8);
        sViewsWithIds.put(R.id.seek_bar, 9);
        sViewsWithIds.put(R.id.edit_bottom, 10);
    }
    /**
     * Each listener forwards to onItemClick with a fixed index: repair 1, eraser 2, action 3, save
     * 4.
     */
    @Nullable
    public final View.OnClickListener mCallbackAction;
    @Nullable
    public final View.OnClickListener mCallbackSave;
    @Nullable
    public final View.OnClickListener mCallbackRepair;
    @Nullable
    public final View.OnClickListener mCallbackEraser;
    @NonNull
    public final ConstraintLayout root;
    /**
     * Starts with every bit set so the first pass counts as pending; bit 0x1 records a fragment
     * change and bit 0x4 records invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public PortraitCutOutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    /**
     * Takes the views from the array that mapBindings filled, so each index must match the slot
     * given in sViewsWithIds or the layout's tag order.
     */
    private PortraitCutOutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DoodleView) bindings[7], (View) bindings[10], (ImageView) bindings[6], (CustomSeekBar) bindings[9], (View) bindings[8], (RoundedConstraintLayout) bindings[5], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tvBrush.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.tvEraser.setTag(null);
        // Stores this binding on the root view under the data binding id so the library can find
        // it from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mCallbackAction = new IndexedClickListener(this, 3);
        this.mCallbackSave = new IndexedClickListener(this, 4);
        this.mCallbackRepair = new IndexedClickListener(this, 1);
        this.mCallbackEraser = new IndexedClickListener(this, 2);
        // Sets the 0x4 bit so the first executeBindings pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable CutoutEditViewModel viewModel) {
    }

    /**
     * Only sets the 0x1 bit, and executeBindings ignores that bit; the listeners read mFragment at
     * tap time, so the new fragment is used from the next tap on.
     */
    @Override
    public void setFragment(@Nullable PortraitCutOutFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
                this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    /**
     * Id 14 is the fragment variable; id 33 is cast to CutoutEditViewModel and reported as
     * handled, so a value of another type throws ClassCastException; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setFragment((PortraitCutOutFragment) variable);
        }
        else if (33 == variableId) {
            CutoutEditViewModel viewModel = (CutoutEditViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every case copies mFragment into a local first, so a fragment set to null between the check
     * and the call cannot cause a NullPointerException; with no fragment, a tap does nothing.
     */
    @Override
    public final void onItemClick(int index, View indexedView) {
        switch(index) {
            case 1: {
                // localize variables for thread safety
                // fragment
                PortraitCutOutFragment fragment = mFragment;
                // fragment != null
                boolean hasFragment = false;



                hasFragment = (fragment) != (null);
                if (hasFragment) {



                    fragment.setEditMode(CutoutMode.REPAIR);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                PortraitCutOutFragment fragment = mFragment;
                // fragment != null
                boolean hasFragment = false;



                hasFragment = (fragment) != (null);
                if (hasFragment) {



                    fragment.setEditMode(CutoutMode.ERASER);
                }
                break;
            }
            // Navigates up first and then builds the action tag: "none" when seenTags is empty,
            // "pencil&eraser" when it holds both "eraser" and "pencil", and otherwise the
            // collection's own string form.
            case 3: {
                // localize variables for thread safety
                // fragment
                PortraitCutOutFragment fragment = mFragment;
                // fragment != null
                boolean hasFragment = false;



                hasFragment = (fragment) != (null);
                if (hasFragment) {

                    NavigationUtils.navigateUp2(fragment);

                    String tagStr = "none";
                    if (!fragment.seenTags.isEmpty()) {
                        tagStr = fragment.seenTags.contains("eraser") && fragment.seenTags.contains("pencil") ?
                                "pencil&eraser" : fragment.seenTags.toString();
                    }
                    // action parameter map; the result is not used
                    Collections.singletonMap("action", tagStr);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment
                PortraitCutOutFragment fragment = mFragment;
                // fragment != null
                boolean hasFragment = false;



                hasFragment = (fragment) != (null);
                if (hasFragment) {
                    BitmapLimits.BitmapUtils cutoutUtils = BitmapLimits.BitmapUtils;
                    // Both paths come from the fragment's own DoodleView and are copied with new
                    // Path, so applyPathMask receives copies rather than the paths the view keeps
                    // drawing into.
                    Path eraserFillPath = ((PortraitCutOutBindingBase) fragment.getBinding()).doodleView.getEraserFillPath();
                    Path fillPath = ((PortraitCutOutBindingBase) fragment.getBinding()).doodleView.getFillPath();
                    RectF imageRect = fragment.getImageBounds();
                    Object currentBitmap = fragment.getViewModel().getCurrentBitmap().getValue();
                    // A missing current bitmap throws a NullPointerException here, so saving needs
                    // the view model to have produced a bitmap first; the result bitmap may still
                    // be null.
                    if (currentBitmap == null) {
                        Intrinsics.throwNpe();
                    }
                    Bitmap bitmap = cutoutUtils.applyPathMask(new Path(eraserFillPath), new Path(fillPath), imageRect, (Bitmap) currentBitmap,
                            fragment.getViewModel().getResultBitmap().getValue());
                    Log.d("PortraitCutOutFragment",
                            new StringBuilder().append("onClickSave: width: ").append(bitmap.getWidth()).append("  height: ")
                            .append(bitmap.getHeight()).toString());
                    // When the fragment is no longer attached to an activity, no result is set and
                    // nothing finishes, but the tag string is still built below.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        Intent intent = new Intent();
                        intent.putExtra("key_file_get_pic_path", CacheBitmapUtils.INSTANCE.putBitmap(bitmap, null));
                        // Hands back result code 104 with the value CacheBitmapUtils.putBitmap
                        // returns for the masked bitmap, then closes the screen.
                        activity.setResult(104, intent);
                        activity.finish();
                    }
                    // Unlike the action case, saving never merges "pencil" and "eraser" into one
                    // tag.
                    String tagStr = "none";
                    if (!fragment.seenTags.isEmpty()) {
                        tagStr = fragment.seenTags.toString();
                    }
                    // action parameter map; the result is not used
                    Collections.singletonMap("action", tagStr);
                }
                break;
            }
        }
    }

    /**
     * Reads and clears the flags under the lock, so a flag set during this pass stays for the next
     * one instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

            // Only the 0x4 bit set by invalidateAll attaches the listeners, so they are set once
            // per invalidation and not on each fragment change.
            if ((dirtyFlags & 0x4L) != 0) {
                this.tvBrush.setOnClickListener(mCallbackRepair);
                this.labelTwo.setOnClickListener(mCallbackAction);
                this.labelThree.setOnClickListener(mCallbackSave);
                this.tvEraser.setOnClickListener(mCallbackEraser);
            }
    }

    /**
     * Replaces all flags with 0x4 rather than adding to them, then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag counts as pending, including the initial -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are registered, so no change is ever reported.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
