/*
 * Binds the cutout editing screen to a CutoutEditFragment and a CutoutEditViewModel, and routes
 * seven tool buttons to editing actions. Setters record which input changed as a bit in dirtyFlags
 * and request a rebind. executeBindings then clears the flags, pushes only the affected values
 * into the views, and runs the included bottom-bar binding and any inflated stub bindings. Each
 * button gets an IndexedClickListener whose index selects a handler in onItemClick. Mode buttons
 * go through the view model, while reverse, portrait, undo and redo read and change the fragment's
 * path recorders, action history and bitmaps.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import app.billing.BillingUtils;
import app.bitmap.BitmapLimits;
import app.cutout.CutoutEditViewModel;
import app.cutout.CutoutMode;
import app.cutout.DifferencePathOp;
import app.cutout.RectClipOp;
import app.cutout.ResultHolder;
import app.cutout.StepPathMessage;
import app.cutout.UndoStack;
import app.cutout.UnionPathOp;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;
import com.camera.photoeditor.edit.ui.cutout.MockTouchView;
import com.camera.photoeditor.widget.AlphaImageView;
import com.camera.photoeditor.widget.DoodleView;
import com.camera.photoeditor.widget.ScanLineView;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.Collections;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import photo.collage.cn.R;

public class CutoutEditFragmentBinding extends CutoutEditBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Included layouts
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(31);

    /**
     * Maps view ids to their binding indices.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex;

    static {
        // Registers editor_bottom_layout as included into slot 0, with its binding stored at index
        // 9; the 31 matches the size of the array mapBindings fills.
        includes.setIncludes(0, new String[]{"editor_bottom_layout"}, new int[]{9}, new int[]{R.layout.editor_bottom_layout});
        // Views found by id land at indices 10 to 30; indices 0 to 8 are left for views the layout
        // locates by tag, which is why the constructor clears those tags.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.ad_container, 10);
        viewIdIndex.put(R.id.img_center, 11);
        viewIdIndex.put(R.id.doodle_view, 12);
        viewIdIndex.put((int) R.id.clip_view, 13);
        viewIdIndex.put(R.id.scan_image, 14);
        viewIdIndex.put((int) R.id.edit_bottom, 15);
        viewIdIndex.put(R.id.tv_size, 16);
        viewIdIndex.put((int) R.id.seek_bar, 17);
        viewIdIndex.put((int) R.id.img_preview, 18);
        viewIdIndex.put(R.id.action_group, 19);
        viewIdIndex.put(R.id.size_indicator, 20);
        viewIdIndex.put(R.id.mock_touch_view, 21);
        viewIdIndex.put((int) R.id.preview_view_stub, 22);
        viewIdIndex.put(R.id.move_finger, 23);
        viewIdIndex.put((int) R.id.portrait_preview_stub, 24);
        viewIdIndex.put((int) R.id.tv_press_click, 25);
        viewIdIndex.put((int) R.id.arrow, 26);
        viewIdIndex.put((int) R.id.group_press, 27);
        viewIdIndex.put((int) R.id.group_cutout_progress, 28);
        viewIdIndex.put((int) R.id.tv_loading, 29);
        viewIdIndex.put((int) R.id.loading_describe, 30);
    }

    /**
     * Binding of the included bottom layout, taken from index 9; executeBindings runs it on every
     * pass and hands it the fragment as config.
     */
    @Nullable
    public final ImagePairBinding2 editorBottomBinding;
    /**
     * This and the six listeners below each wrap this binding with a fixed index that onItemClick
     * switches on: 1 outline, 2 portrait, 3 repair, 4 eraser, 5 reverse, 6 undo, 7 redo.
     */
    @Nullable
    public final View.OnClickListener reverseClickListener;
    @Nullable
    public final View.OnClickListener eraserClickListener;
    @Nullable
    public final View.OnClickListener portraitClickListener;
    @Nullable
    public final View.OnClickListener undoClickListener;
    @Nullable
    public final View.OnClickListener repairClickListener;
    @Nullable
    public final View.OnClickListener redoClickListener;
    @Nullable
    public final View.OnClickListener outlineClickListener;
    /**
     * Bit 0x1 marks a new fragment, 0x2 a new edit state and 0x4 a full refresh; starting at -1
     * sets every bit until the constructor's invalidateAll replaces it.
     */
    public long dirtyFlags = -1;

    public CutoutEditFragmentBinding(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // mapBindings walks the root view and fills a 31-slot array by tag and by viewIdIndex,
        // which the private constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includes, viewIdIndex));
    }

    private CutoutEditFragmentBinding(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root, final Object[] bindings) {
        // The 0 is the count of observed fields; this binding watches none, matching onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
                                         , (Group) bindings[19]
                                         , (FrameLayout) bindings[10]
                                         , (ImageView) bindings[26]
                                         , (AlphaImageView) bindings[13]
                                         , (ConstraintLayout) bindings[0]
                                         , (DoodleView) bindings[12]
                                         , (View) bindings[15]
                                         , (ConstraintLayout) bindings[28]
                                         , (Group) bindings[27]
                                         , (AlphaImageView) bindings[11]
                                         , (ImageView) bindings[18]
                                         , (ImageView) bindings[8]
                                         , (ImageView) bindings[7]
                                         , (ImageView) bindings[3]
                                         , (TextView) bindings[30]
                                         , (MockTouchView) bindings[21]
                                         , (ViewStubProxy) new ViewStubProxy((ViewStub) bindings[23])
                                         , (ViewStubProxy) new ViewStubProxy((ViewStub) bindings[24])
                                         , (ViewStubProxy) new ViewStubProxy((ViewStub) bindings[22])
                                         , (ScanLineView) bindings[14]
                                         , (CustomSeekBar) bindings[17]
                                         , (View) bindings[20]
                                         , (TextView) bindings[4]
                                         , (TextView) bindings[1]
                                         , (TextView) bindings[5]
                                         , (TextView) bindings[6]
                                         , (AppCompatTextView) bindings[29]
                                         , (TextView) bindings[2]
                                         , (TextView) bindings[25]
                                         , (TextView) bindings[16]);
        // The tags on the tagged views (indices 0 to 8) were only needed for lookup and are
        // cleared here.
        this.editLayout.setTag(null);
        this.imgRedo.setTag(null);
        this.imgUndo.setTag(null);
        this.zoomButton.setTag(null);
        this.editorBottomBinding = (ImagePairBinding2) bindings[9];
        // The included binding is linked as a child only when it was found.
        if (this.editorBottomBinding != null) {
            setContainedBinding(this.editorBottomBinding);
        }
        // Linking each stub proxy to this binding lets a layout inflated from the stub have its
        // binding reached through getBinding, which executeBindings relies on.
        this.stubTop.setContainingBinding(this);

        this.stubMiddle.setContainingBinding(this);

        this.stubBottom.setContainingBinding(this);

        this.tvBrush.setTag(null);
        this.tvEdge.setTag(null);
        this.tvEraser.setTag(null);
        this.labelFourth.setTag(null);
        this.portraitLabel.setTag(null);
        // Storing this binding in the root's dataBinding tag lets the root view be mapped back to
        // this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Listeners are built once here; executeBindings attaches them only on a pass with bit 0x4
        // set.
        this.reverseClickListener = new IndexedClickListener(this, 5);
        this.eraserClickListener = new IndexedClickListener(this, 4);
        this.portraitClickListener = new IndexedClickListener(this, 2);
        this.undoClickListener = new IndexedClickListener(this, 6);
        this.repairClickListener = new IndexedClickListener(this, 3);
        this.redoClickListener = new IndexedClickListener(this, 7);
        this.outlineClickListener = new IndexedClickListener(this, 1);
        // Sets dirtyFlags to 0x4 and requests the first pass, which attaches the listeners.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // Also hands the owner to the included bottom binding so both bindings follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.editorBottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x4 is set, yet every test in executeBindings (0x4, 0x5, 0x6) includes it,
            // so one pass refreshes all views.
            dirtyFlags = 0x00000004L;
        }
        // The bottom binding is invalidated as well so its views also refresh.
        this.editorBottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when this binding has any dirty bit or the included binding still has work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.editorBottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Variable id 14 routes to setFragment and 33 to setEditState; any other id returns false
        // so the caller knows the variable was not taken, and a wrong type for a known id fails in
        // the cast.
        if (14 == variableId) {
            setFragment((CutoutEditFragment) variable);
        }
        else if (33 == variableId) {
            setEditState((CutoutEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable final CutoutEditFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 0x1 only drives the 0x5 test, so a new fragment updates the bottom binding's
            // config but not button visibility.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setEditState(@Nullable final CutoutEditViewModel editState) {
        this.mEditState = editState;
        synchronized (this) {
            // Bit 0x2 only drives the 0x6 test: setting a view model alone leaves flags at 0x2,
            // which recomputes zoom and portrait visibility but reattaches no listeners.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed under the lock so any setter that runs during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final CutoutEditFragment fragment = this.mFragment;
        final CutoutEditViewModel editState = this.mEditState;

        int booleanIntEditStateCutoutButtonEnabled = 0;
        boolean booleanEditStateCutoutButtonEnabled = false;
        boolean versionCheckK = false;


        // The two buttons show only when an edit state is set and BillingUtils reports trial
        // variant 5; a null editState yields GONE without querying BillingUtils, and variant 3
        // with a view model set also yields GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                    if (editState != null) {
                        // read BillingUtils.getTrialVariant()
                        versionCheckK = BillingUtils.INSTANCE.getTrialVariant() == 5;
                    }
                    // read ((editState) != (null)) && (BillingUtils.getTrialVariant() == 5)
                    booleanEditStateCutoutButtonEnabled = ((editState != null ? true : false)) && ((versionCheckK));
                if((dirtyFlags & 0x6L) != 0) {
                    if(booleanEditStateCutoutButtonEnabled) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read (: View.GONE)
                    booleanIntEditStateCutoutButtonEnabled = ((booleanEditStateCutoutButtonEnabled) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners never change after construction, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imgRedo.setOnClickListener(this.redoClickListener);
            this.imgUndo.setOnClickListener(this.undoClickListener);
            this.tvBrush.setOnClickListener(this.repairClickListener);
            this.tvEdge.setOnClickListener(this.outlineClickListener);
            this.tvEraser.setOnClickListener(this.eraserClickListener);
            this.labelFourth.setOnClickListener(this.reverseClickListener);
            this.portraitLabel.setOnClickListener(this.portraitClickListener);
        }
        // The zoom and portrait buttons share the one visibility computed above.
        if ((dirtyFlags & 0x6L) != 0) {

            this.zoomButton.setVisibility(booleanIntEditStateCutoutButtonEnabled);
            this.portraitLabel.setVisibility(booleanIntEditStateCutoutButtonEnabled);
        }
        // Runs when the fragment changed or on a full refresh; a null fragment is passed on as is.
        if ((dirtyFlags & 0x5L) != 0) {

            this.editorBottomBinding.setConfig(fragment);
        }
        // The included binding is executed on every pass; stub bindings run only once their stub
        // has been inflated and getBinding is non-null.
        executeBindingsOn(editorBottomBinding);
        if (this.stubTop.getBinding() != null) {
            executeBindingsOn(this.stubTop.getBinding());
        }
        if (this.stubMiddle.getBinding() != null) {
            executeBindingsOn(this.stubMiddle.getBinding());
        }
        if (this.stubBottom.getBinding() != null) {
            executeBindingsOn(this.stubBottom.getBinding());
        }
    }

    

    /**
     * Repair button: switches the view model to REPAIR mode; with no edit state set the click does
     * nothing.
     */
    private void onItemClick3(View view) {
        final CutoutEditViewModel editState = this.mEditState;
        final boolean booleanEditState = (editState != null);

        if(booleanEditState) {
                editState.setMode(CutoutMode.REPAIR);
        }
    }

    /**
     * Reverse button. When the doodle view already has a mask, the pending recorder paths are
     * folded into strokeBuilder and the mask is rebuilt from its paths and toggled between plain
     * and inverted; otherwise the current path is clipped to the image rect and recorded as step
     * 1. Nothing happens without a fragment.
     */
    private void onItemClick5(View view) {
        final CutoutEditFragment fragment = this.mFragment;
        final boolean booleanFragment = (fragment != null);

        if(booleanFragment) {
                if (((CutoutEditBinding) fragment.getBinding()).doodleView.getMaskBitmap() != null) {
                    // Commit the pending paths, then invert the current mask
                    if (!fragment.pathRecorder.currentPath().isEmpty()) {
                        // The recorder's current path is queued as a union and its committed path
                        // as a difference, each as a copy so later recorder edits cannot alter the
                        // queued operation; empty paths are skipped.
                        fragment.strokeBuilder.addOperation(new UnionPathOp(new Path(fragment.pathRecorder.currentPath())));
                    }
                    if (!fragment.pathRecorder.committedPath.isEmpty()) {
                        fragment.strokeBuilder.addOperation(new DifferencePathOp(new Path(fragment.pathRecorder.committedPath)));
                    }
                    BitmapLimits.BitmapUtils bitmapUtils = BitmapLimits.BitmapUtils;
                    Path differencePath = new Path(fragment.strokeBuilder.committedPath);
                    Path unionPath = new Path(fragment.strokeBuilder.currentPath());
                    RectF imageRect = fragment.getClipRect();
                    Bitmap sourceBitmap = fragment.originalBitmap;
                    // The original bitmap, the view model and the detected cutout bitmap are all
                    // required here; a missing one throws instead of building a mask.
                    if (sourceBitmap == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    CutoutEditViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Bitmap stateBitmap = viewModel.getDetectState().cutoutBitmap;
                    if (stateBitmap == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Builds the mask from strokeBuilder's committed and current paths within the
                    // clip rect, using the original and cutout bitmaps; alpha is forced on so the
                    // result keeps its transparent pixels.
                    Bitmap bitmap = bitmapUtils.applyPathMask(differencePath, unionPath, imageRect, sourceBitmap, stateBitmap);
                    bitmap.setHasAlpha(true);
                    int stepType;
                    // fragment.reversed tracks whether the shown mask is inverted: from the
                    // inverted state the plain mask is kept and recorded as step 4, otherwise the
                    // mask is XORed with the original bitmap to invert it and recorded as step 3,
                    // so each click flips the flag.
                    if (fragment.reversed) {
                        stepType = 4;
                        fragment.reversed = false;
                    } else {
                        Bitmap currentSource = fragment.originalBitmap;
                        if (currentSource == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        bitmap = bitmapUtils.applyXfermodeMask(currentSource, bitmap, PorterDuff.Mode.XOR);
                        bitmap.setHasAlpha(true);
                        fragment.reversed = true;
                        stepType = 3;
                    }
                    // The step stores copies of strokeBuilder's paths so further strokes do not
                    // change the recorded step.
                    fragment.actionHistory.push(new StepPathMessage(stepType, new Path(fragment.strokeBuilder.currentPath()),
                            new Path(fragment.strokeBuilder.committedPath)));
                    // The recorder is reset because its paths were already moved into
                    // strokeBuilder above.
                    fragment.pathRecorder.reset();
                    ((CutoutEditBinding) fragment.getBinding()).doodleView.setMaskBitmap(bitmap);
                    ((CutoutEditBinding) fragment.getBinding()).doodleView.invalidate();
                    return;
                }
                // Without a mask, the click is logged with empty parameters and "reverse" is added
                // to the fragment's used features before clipping.
                Intrinsics.checkExpressionValueIsNotNull(FlurryAgent.logEvent("cutout_reverse_click", MapsKt.emptyMap()),
                        "FlurryAgent.logEvent(name, params)");
                FlurryEventRecordStatus kFlurryEventRecorded = FlurryEventRecordStatus.kFlurryEventRecorded;
                fragment.usedFeatures.add("reverse");
                // The clip op combines the current path with the clip rect and is added to the
                // recorder; the pushed step 1 holds copies of the recorder's paths after the op.
                RectClipOp clipOp = new RectClipOp(fragment.pathRecorder.currentPath(), fragment.getClipRect());
                fragment.pathRecorder.addOperation(clipOp);
                fragment.actionHistory.push(new StepPathMessage(1, new Path(fragment.pathRecorder.currentPath()),
                        new Path(fragment.pathRecorder.committedPath)));
        }
    }

    /**
     * Portrait button: with an original bitmap, asks the view model to detect a portrait; the flag
     * is true when there is no result yet or the result's type is not 1, so a type-1 result passes
     * false. A missing viewModel throws rather than skipping detection.
     */
    private void onItemClick2(View view) {
        final CutoutEditFragment fragment = this.mFragment;
        final boolean booleanFragment = (fragment != null);
        if(booleanFragment) {
                Bitmap sourceBitmap = fragment.originalBitmap;
                if (sourceBitmap != null) {
                    CutoutEditViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ResultHolder result = viewModel.getResultLiveData().getValue();
                    viewModel.detectPortrait(sourceBitmap, result == null || result.type != 1);
                }
                Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("from", "prortrait"),
                        "java.util.Collections.si\u2026(pair.first, pair.second)");
        }
    }

    /**
     * Redo button: moves the newest undone step back onto the undo stack, then re-applies the
     * history's current message and refreshes the buttons; with an empty redo stack nothing moves
     * but the current message is still re-applied.
     */
    private void onItemClick7(View view) {
        final CutoutEditFragment fragment = this.mFragment;
        final boolean booleanFragment = (fragment != null);

        if(booleanFragment) {
                // Move the last undone step back to the done steps
                UndoStack undoStack = fragment.actionHistory;
                if (!undoStack.redoStack.isEmpty()) {
                    StepPathMessage step = undoStack.redoStack.pop();
                    undoStack.undoStack.push(step);
                }
                fragment.applyStrokeAction(undoStack.currentMessage());
                fragment.updateUndoRedoButtons();
        }
    }

    /**
     * Eraser button: switches to ERASER mode when an edit state is set.
     */
    private void onItemClick4(View view) {
        final CutoutEditViewModel editState = this.mEditState;
        final boolean booleanEditState = (editState != null);

        if(booleanEditState) {
                editState.setMode(CutoutMode.ERASER);
        }
    }

    /**
     * Undo button, the mirror of redo: with done steps A and B and nothing undone, one click
     * leaves A done and B undone, then re-applies the current message and refreshes the buttons.
     */
    private void onItemClick6(View view) {
        final CutoutEditFragment fragment = this.mFragment;
        final boolean booleanFragment = (fragment != null);

        if(booleanFragment) {
                // Move the last done step to the undone steps
                UndoStack undoStack = fragment.actionHistory;
                if (!undoStack.undoStack.isEmpty()) {
                    StepPathMessage step = undoStack.undoStack.pop();
                    undoStack.redoStack.push(step);
                }
                fragment.applyStrokeAction(undoStack.currentMessage());
                fragment.updateUndoRedoButtons();
        }
    }

    /**
     * Edge button: switches to OUTLINE mode when an edit state is set.
     */
    private void onItemClick1(View view) {
        final CutoutEditViewModel editState = this.mEditState;
        final boolean booleanEditState = (editState != null);

        if(booleanEditState) {
                editState.setMode(CutoutMode.OUTLINE);
        }
    }

    @Override
    public final void onItemClick(final int sourceId, final View callbackArg_0) {
        // Dispatches on the index given to each IndexedClickListener in the constructor; an
        // unknown index is ignored.
        switch(sourceId) {
            case 3: {
                this.onItemClick3(callbackArg_0);
                break;
            }
            case 5: {
                this.onItemClick5(callbackArg_0);
                break;
            }
            case 2: {
                this.onItemClick2(callbackArg_0);
                break;
            }
            case 7: {
                this.onItemClick7(callbackArg_0);
                break;
            }
            case 4: {
                this.onItemClick4(callbackArg_0);
                break;
            }
            case 6: {
                this.onItemClick6(callbackArg_0);
                break;
            }
            case 1: {
                this.onItemClick1(callbackArg_0);
                break;
            }
        }
    }
}
