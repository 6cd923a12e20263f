/*
 * Binds the template editing screen to a TemplateHomeFragment and a TemplateEditViewModel and
 * handles its close, save, undo and redo clicks. Four IndexedClickListener instances, attached to
 * coverImage, nameText, maskImage and previewImage, call onItemClick with their index. Each case
 * acts through the fragment and its view model: finishing the activity, saving or routing to
 * billing, or moving the current edit index. The view model's hasNext, hasPrevious and isReady
 * LiveData are observed as local fields 0 to 2. Their changes, the two setters and invalidateAll
 * set bits in dirtyFlags, which executeBindings clears and uses to refresh the redo and undo
 * alphas and the save, rootLayout4 and badgeImage visibilities.
 */
package app.databinding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import app.billing.BillingRepository;
import app.billing.binding.BillingItem.BindingHelpers;
import app.collage3.TemplateDataManager;
import app.bitmap.BitmapLimits;
import app.template.TemplateEditViewModel;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.billing.view.BillingActivity;
import com.camera.photoeditor.billing.view.BillingActivity.Launcher.EntranceType;
import com.camera.photoeditor.edit.bean.TemplateInfo;
import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.ui.save.SavePhotoActivity;
import com.camera.photoeditor.ui.template.TemplateHomeFragment;
import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import photo.collage.cn.R;

public class TemplateHomeBinding2 extends TemplateHomeBinding implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 7 to 16; the lower slots come from the views' layout binding tags,
        // which the constructor clears.
        sViewsWithIds.put(R.id.home_top_container, 7);
        sViewsWithIds.put(R.id.ad_container, 8);
        sViewsWithIds.put(R.id.show_img, 9);
        sViewsWithIds.put(R.id.shape_container, 10);
        sViewsWithIds.put(R.id.mask, 11);
        sViewsWithIds.put(com.kwad.sdk.R.id.progress_circular, 12);
        sViewsWithIds.put(R.id.tv_loading, 13);
        sViewsWithIds.put(R.id.native_ad_container, 14);
        sViewsWithIds.put(R.id.detail_fragment_container, 15);
        sViewsWithIds.put(R.id.dialog_show_view, 16);
    }

    @Nullable
    public final View.OnClickListener closeListener;
    @Nullable
    public final View.OnClickListener redoListener;
    @Nullable
    public final View.OnClickListener saveListener;
    @Nullable
    public final View.OnClickListener undoListener;
    @NonNull
    public final ConstraintLayout rootLayout4;
    /**
     * Bits are 0x1 hasNext, 0x2 hasPrevious, 0x4 isReady, 0x8 fragment, 0x10 view model and 0x20
     * full invalidation; the constructor's invalidateAll replaces the -1 start value.
     */
    public long dirtyFlags = -1L;

    public TemplateHomeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 17 slots cover indexes 0 to 16.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, sViewsWithIds));
    }

    private TemplateHomeBinding2(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Local field count 3 reserves the slots for the hasNext, hasPrevious and isReady
        // observers.
        super(bindingComponent, root, 3
                , (FrameLayout) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (FrameLayout) bindings[15]
                , (Space) bindings[16]
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (View) bindings[7]
                , (ImageView) bindings[3]
                , (View) bindings[11]
                , (FrameLayout) bindings[14]
                , (RoundImageView) bindings[12]
                , (ShapeContainerView) bindings[10]
                , (GLZoomImageView) bindings[9]
                , (ImageView) bindings[5]
                , (AppCompatTextView) bindings[13]
        );
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        this.previewImage.setTag(null);
        this.nameText.setTag(null);
        this.maskImage.setTag(null);
        // rootLayout4 is declared in this class, so it is assigned and untagged here instead of in
        // the superclass.
        this.rootLayout4 = (ConstraintLayout) bindings[6];
        this.rootLayout4.setTag(null);
        this.badgeImage.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each listener reports its index to onItemClick; they are built before invalidateAll so
        // the first pass attaches non-null listeners.
        closeListener = new IndexedClickListener(this, 1);
        undoListener = new IndexedClickListener(this, 3);
        saveListener = new IndexedClickListener(this, 2);
        redoListener = new IndexedClickListener(this, 4);

        invalidateAll();
    }

    // 1: close, 2: save, 3: undo, 4: redo
    @Override
    public final void onItemClick(int index, View view) {
        // Indexes outside 1 to 4 match no case and do nothing.
        switch (index) {
            case 1:
                TemplateHomeFragment templateFragment1 = this.mTemplateFragment;
                // With no fragment set the close click is ignored; with a fragment but no activity
                // it throws NullPointerException.
                boolean isNull = (templateFragment1 != null) ? true : false;
                if (isNull) {
                    Activity activity = templateFragment1.getActivity();
                    if (activity != null) {
                        activity.finish();
                        return;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                return;
            case 2:
                TemplateHomeFragment templateFragment = this.mTemplateFragment;
                boolean isNull2 = (templateFragment != null) ? true : false;
                if (!isNull2) {
                    return;
                }
                TemplateEditViewModel templateHomeViewModel = templateFragment.getViewModel();
                // Throws NullPointerException right away if the fragment has no view model.
                Objects.requireNonNull(templateHomeViewModel);
                // Elapsed seconds since the view model's startTime are formatted against the
                // thresholds 0, 30, 90, 150 and 300; for example, 45,000 ms gives 45.0.
                String rangeLabel = templateFragment.formatRangeLabel((System.currentTimeMillis() - templateHomeViewModel.startTime) / 1000.0f, 0, 30, 90, 150, 300);
                Pair<String, String>[] pairs = new Pair[3];
                TemplateInfo templateInfo = templateFragment.getViewModel().templateInfo;
                // A missing template info throws NullPointerException, and a null fromSource
                // throws UninitializedPropertyAccessException naming from.
                if (templateInfo != null) {
                    String elementName = templateInfo.getElementName();
                    pairs[0] = new Pair<String, String>("name", elementName);
                    pairs[1] = new Pair<String, String>("time", rangeLabel);
                    String string = templateFragment.fromSource;
                    if (string != null) {
                        pairs[2] = new Pair<String, String>("from", string);
                        // The three pairs become the parameters for the save click event tracked
                        // further down.
                        Map<String, String> eventParams = kotlin.collections.MapsKt.mapOf(pairs);
                        // The fragment's binding is cast to TemplateHomeBinding to reach the zoom
                        // image whose content is captured.
                        TemplateHomeBinding binding = (TemplateHomeBinding) templateFragment.getBinding();
                        // A null capture is treated as lack of memory: the user gets a toast and
                        // nothing is saved.
                        Bitmap b = binding.zoomImage.captureBitmap();
                        boolean isEnoughMemory = (b != null) ? true : false;
                        if (!isEnoughMemory) {
                            BindingHelpers.toast(templateFragment, "Not enough memory available to complete this operation. Please try again.");
                            return;
                        } else {
                            // While the billing dialog is showing and billing is not loading, the
                            // click opens the billing screen instead of saving; a null loading
                            // state counts as not loading.
                            if (templateFragment.getBillingDialog().isShowing()) {
                                BillingRepository billingRepository = BillingRepository.INSTANCE;
                                if (!Intrinsics.areEqual((Boolean) BillingRepository.getInstance().loadingState.getValue(), Boolean.TRUE)) {
                                    BillingActivity.Launcher launcher = BillingActivity.Launcher;
                                    // requireActivity throws IllegalStateException if the fragment
                                    // is not attached.
                                    FragmentActivity activity = templateFragment.requireActivity();
                                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                                    BillingActivity.Launcher.EntranceType templateEntrance = EntranceType.TemplateEntrance.INSTANCE;
                                    Map<String, String> extras = templateEntrance.getExtras();
                                    TemplateInfo templateInfo2 = templateFragment.getViewModel().templateInfo;

                                    // A missing name is sent as an empty string, so the extras map
                                    // always gets a Template_Name entry.
                                    String str = (templateInfo2 != null) ? templateInfo2.getElementName() : null;
                                    if (str == null) {
                                        str = "";
                                    }

                                    extras.put("Template_Name", str);
                                    templateEntrance.getExtras().put("Button", "SaveButton");
                                    // Request code -1 is passed with the template entrance extras,
                                    // and the method returns without saving.
                                    launcher.launch(activity, templateEntrance, -1);
                                    return;
                                }
                            }
                            // BitmapLimits.limit runs on the captured bitmap before it is handed
                            // to the save screen.
                            Bitmap bitmap = BitmapLimits.limit(b);
                            BindingHelpers.trackEvent("template_save_click", eventParams);
                            Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("from", "template"), "java.util.Collections.si\u2026(pair.first, pair.second)");
                            SavePhotoActivity.Companion launcher2 = SavePhotoActivity.Companion;
                            FragmentActivity activity = templateFragment.getActivity();
                            if (activity != null) {
                                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                                // Opens the save screen with the bitmap, then stores false under
                                // the survey dialog preference key.
                                launcher2.launch(activity, bitmap, "templateLocal", "home template");
                                TemplateDataManager templateDataManager = TemplateDataManager.INSTANCE;
                                TemplateDataManager.mmkv.putBoolean("pref_template_home_survey_dialog_show", false);
                                return;
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("from");
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            // Every path in case 2 returns or throws, so control never falls into case 3.
            case 3:
                TemplateHomeFragment templateFragment2 = this.mTemplateFragment;
                boolean isNull1 = (templateFragment2 != null) ? true : false;
                if (isNull1) {
                    TemplateEditViewModel templateHomeViewModel1 = templateFragment2.getViewModel();

                    // A null hasPrevious value throws NullPointerException; true steps the current
                    // index back by one, and false does nothing.
                    Object value = templateHomeViewModel1.hasPrevious.getValue();
                    if (value != null) {
                        Intrinsics.checkExpressionValueIsNotNull(value, "canUndo.value!!");
                        Boolean canUndo = (Boolean) value;
                        if (canUndo) {
                            templateHomeViewModel1.moveCurrentIndex(-1);
                        }
                        return;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }

                return;
            case 4:
                TemplateHomeFragment templateFragment3 = this.mTemplateFragment;
                boolean isNull3 = (templateFragment3 != null) ? true : false;
                if (!isNull3) {
                    return;
                }
                TemplateEditViewModel templateHomeViewModel2 = templateFragment3.getViewModel();
                // Mirrors undo: a null hasNext value throws, and true moves the current index
                // forward by one.
                Object value = templateHomeViewModel2.hasNext.getValue();
                if (value != null) {
                    Intrinsics.checkExpressionValueIsNotNull(value, "canRedo.value!!");
                    Boolean canRedo = (Boolean) value;
                    if (canRedo) {
                        templateHomeViewModel2.moveCurrentIndex(1);
                    }
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
        }
    }

    @Override
    public void executeBindings() {
        long pendingFlags;
        boolean canNext;
        int saveVisible;
        boolean canPrevious;
        int controlsDividerLineVisible;
        synchronized (this) {
            // Snapshot and clear under the lock; a LiveData change during the pass sets its bit
            // again for the next rebind.
            pendingFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TemplateEditViewModel templateItem = this.mTemplateItem;
        // 0x37 omits the fragment bit 0x8, so setting only the fragment computes and applies
        // nothing; clicks read mTemplateFragment when they happen.
        if ((0x37L & pendingFlags) != 0L) {
            if ((pendingFlags & 0x31L) != 0L) {
                LiveData<Boolean> hasNext;
                if (templateItem != null) {
                    hasNext = templateItem.hasNext;
                } else {
                    hasNext = null;
                }
                // Observes hasNext as local field 0 so its changes reach onFieldChange case 0; a
                // null argument removes an earlier registration.
                updateLiveDataRegistration(0, hasNext);
                // safeUnbox maps a missing view model or a null value to false, so canNext is
                // false until hasNext holds true.
                canNext = ViewDataBinding.safeUnbox((hasNext != null) ? hasNext.getValue() : null);
            } else {
                canNext = false;
            }
            if ((pendingFlags & 0x32L) != 0L) {
                LiveData<Boolean> hasPrevious;
                if (templateItem != null) {
                    hasPrevious = templateItem.hasPrevious;
                } else {
                    hasPrevious = null;
                }
                updateLiveDataRegistration(1, hasPrevious);
                canPrevious = ViewDataBinding.safeUnbox((hasPrevious != null) ? hasPrevious.getValue() : null);
            } else {
                canPrevious = false;
            }
            // 0x34 groups the isReady, view model and invalidation bits.
            long readyFlags = pendingFlags & 0x34L;
            if (readyFlags != 0L) {
                LiveData<Boolean> isReadyData;
                if (templateItem != null) {
                    isReadyData = templateItem.isReady;
                } else {
                    isReadyData = null;
                }
                updateLiveDataRegistration(2, isReadyData);
                boolean isReady = ViewDataBinding.safeUnbox((isReadyData != null) ? isReadyData.getValue() : null);
                if (readyFlags != 0L) {
                    if (isReady) {
                        // Records the branch in bits above 0x20; the apply blocks below test only
                        // 0x20, 0x31, 0x32 and 0x34.
                        pendingFlags = pendingFlags | 0x80L | 0x200L;
                    } else {
                        pendingFlags = pendingFlags | 0x40L | 0x100L;
                    }
                }
                // isReady true gives save VISIBLE and rootLayout4 and badgeImage GONE; false or
                // null gives the reverse.
                if (isReady) {
                    controlsDividerLineVisible = View.GONE;
                } else {
                    controlsDividerLineVisible = View.VISIBLE;
                }
                if (isReady) {
                    saveVisible = View.VISIBLE;
                } else {
                    saveVisible = View.GONE;
                }
            } else {
                // These are placeholders only: with readyFlags zero the 0x34 apply block is
                // skipped.
                saveVisible = 0;
                controlsDividerLineVisible = 0;
            }
        } else {
            saveVisible = 0;
            canPrevious = false;
            canNext = false;
            controlsDividerLineVisible = 0;
        }

        // Listeners are attached only on a full invalidation, since they never change after
        // construction.
        if ((pendingFlags & 0x20L) != 0L) {
            this.coverImage.setOnClickListener(this.closeListener);
            this.previewImage.setOnClickListener(this.redoListener);
            this.nameText.setOnClickListener(this.saveListener);
            this.maskImage.setOnClickListener(this.undoListener);
        }
        if ((pendingFlags & 0x31L) != 0L) {
            // previewImage carries the redo listener, so its enabled alpha follows hasNext.
            BindingHelpers.setEnabledAlpha(this.previewImage, canNext);
        }
        if ((pendingFlags & 0x34L) != 0L) {
            this.nameText.setVisibility(saveVisible);
            // rootLayout4 and badgeImage share one visibility, always opposite to the save view's.
            this.rootLayout4.setVisibility(controlsDividerLineVisible);
            this.badgeImage.setVisibility(controlsDividerLineVisible);
        }
        if ((pendingFlags & 0x32L) != 0L) {
            // maskImage carries the undo listener, so its enabled alpha follows hasPrevious.
            BindingHelpers.setEnabledAlpha(this.maskImage, canPrevious);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean touch = false;
        // Only field id 0, a value change, marks a bit. Any other notification returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0: {
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    touch = true;
                }
                return touch;
            }
            case 1: {
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    touch = true;
                }
                return touch;
            }
            case 2: {
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                    touch = true;
                }
                return touch;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x20, which is in every apply mask, so the listeners,
            // alphas and visibilities are all reapplied.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public void setTemplateItem(@Nullable TemplateEditViewModel templateItem) {
        this.mTemplateItem = templateItem;
        synchronized (this) {
            // Bit 0x10 is in masks 0x31, 0x32 and 0x34, so a new view model re-observes all three
            // LiveData and refreshes every dependent view.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean touch = true;
        // Ids 14 and 5 match the ids each setter passes to notifyPropertyChanged; a value of the
        // wrong type throws ClassCastException.
        if (14 == variableId) {
            setTemplateFragment((TemplateHomeFragment) variable);
        } else if (5 == variableId) {
            setTemplateItem((TemplateEditViewModel) variable);
        } else {
            // Any other id returns false, telling the caller this layout has no such variable.
            touch = false;
        }
        return touch;
    }

    @Override
    public void setTemplateFragment(@Nullable TemplateHomeFragment templateFragment) {
        this.mTemplateFragment = templateFragment;
        synchronized (this) {
            // Bit 0x8 is in no compute or apply mask, so this only stores the fragment for
            // onItemClick and requests a rebind.
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(14);
        requestRebind();
    }
}
