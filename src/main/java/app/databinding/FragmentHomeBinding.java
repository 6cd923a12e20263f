/*
 * Binds the home screen layout to a HomeABFragment, a Boolean flag and a HomeViewModel, and sends
 * its clicks back to the fragment. The constructor maps the views once, builds eight
 * IndexedClickListener objects that each carry a fixed index, and calls invalidateAll so the first
 * pass binds everything. Setters and the observed floatVisible LiveData only set bits in
 * dirtyFlags and request a rebind. executeBindings later reads and clears those bits and updates
 * only the views they cover. A click returns through onItemClick, where its index picks the
 * fragment action.
 */
package app.databinding;

import android.content.Context;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.camera.CameraActivity;
import com.camera.photoeditor.ui.home.HomeABFragment;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;
import net.vallara.common.UI.ShadowLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.draralio.sdk.R;

import app.dialog.DialogPrefs;
import app.home.ExpandBottomSheetTask;
import app.home.HideSheetCallback;
import app.home.HomeViewModel;
import app.lucky.ui.click.IndexedClickListener;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public class FragmentHomeBinding extends HomeABBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * The ids here fill slots 13 to 24 of the 25-slot array that mapBindings returns; slots 0 to
     * 12 are not in this map, so they come from the layout's own binding tags.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Bits: 1 floatVisible's value changed, 2 fragment set, 4 flag set, 8 model set, 16 full
     * rebind. The constructor's invalidateAll replaces the initial -1 with 16.
     */
    public long dirtyFlags = -1L;
    public final RoundedConstraintLayout roundedLayout;
    public final View shadowView;
    public final View dimView;
    /**
     * Each listener forwards its click to onItemClick with a fixed index: templates 1, com 2, plus
     * 3, bg 4, dim 5, edit 6, collage 7, camera 8.
     */
    public final View.OnClickListener editListener;
    public final View.OnClickListener comListener;
    public final View.OnClickListener collageListener;
    public final View.OnClickListener plusListener;
    public final View.OnClickListener bgListener;
    public final View.OnClickListener cameraListener;
    public final View.OnClickListener dimListener;
    public final View.OnClickListener templatesListener;

    static {
        viewIndexMap.put(R.id.container, 13);
        viewIndexMap.put(photo.collage.cn.R.id.bg_bottom, 14);
        viewIndexMap.put(photo.collage.cn.R.id.shadow, 15);
        viewIndexMap.put(photo.collage.cn.R.id.iv_add, 16);
        viewIndexMap.put(photo.collage.cn.R.id.bottom_sheet, 17);
        viewIndexMap.put(photo.collage.cn.R.id.bottom_pop, 18);
        viewIndexMap.put(photo.collage.cn.R.id.bg_edit, 19);
        viewIndexMap.put(photo.collage.cn.R.id.tv_edit, 20);
        viewIndexMap.put(photo.collage.cn.R.id.bg_collage, 21);
        viewIndexMap.put(photo.collage.cn.R.id.tv_collage, 22);
        viewIndexMap.put(photo.collage.cn.R.id.bg_beauty, 23);
        viewIndexMap.put(photo.collage.cn.R.id.tv_beauty, 24);
    }

    public FragmentHomeBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings walks the view tree once into 25 slots, and the private constructor casts
        // each slot to its view type.
        this(component, view, ViewDataBinding.mapBindings(component, view, 25, null, viewIndexMap));
    }

    // The views are mapped once and handed in, since nothing may run before super().
    private FragmentHomeBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The slot order must follow the superclass constructor's parameters; the 1 is the count
        // of observed fields, and slot 0 of those is used for floatVisible.
        super(component, view, 1, (RoundedConstraintLayout) bindings[23], (View) bindings[14], (RoundedConstraintLayout) bindings[21], (RoundedConstraintLayout) bindings[19], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[17], (FrameLayout) bindings[13], (ImageView) bindings[3], (ImageView) bindings[6], (LottieAnimationView) bindings[16], (LottieAnimationView) bindings[5], (LottieAnimationView) bindings[2], (RoundedConstraintLayout) bindings[12], (RoundedConstraintLayout) bindings[11], (RoundedConstraintLayout) bindings[10], (ShadowLayout) bindings[15], (TextView) bindings[24], (TextView) bindings[22], (TextView) bindings[20]);
        this.rootFirst.setTag(null);
        this.rootSecond.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.animationSecond.setTag(null);
        this.animationThird.setTag(null);
        this.cardFirst.setTag(null);
        this.cardSecond.setTag(null);
        this.cardThird.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.roundedLayout = (RoundedConstraintLayout) bindings[7];
        this.roundedLayout.setTag(null);
        this.shadowView = (View) bindings[8];
        this.shadowView.setTag(null);
        this.dimView = (View) bindings[9];
        this.dimView.setTag(null);
        // Storing this binding on the root view under the dataBinding key lets it be found from
        // that view later.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.editListener = new IndexedClickListener(this, 6);
        this.comListener = new IndexedClickListener(this, 2);
        this.collageListener = new IndexedClickListener(this, 7);
        this.plusListener = new IndexedClickListener(this, 3);
        this.bgListener = new IndexedClickListener(this, 4);
        this.cameraListener = new IndexedClickListener(this, 8);
        this.dimListener = new IndexedClickListener(this, 5);
        this.templatesListener = new IndexedClickListener(this, 1);
        // Sets only the full-rebind bit, so the first pass also attaches every listener.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int index, View view) {
        boolean z = true;
        HomeABFragment fragment;
        switch (index) {
            case 1:
                HomeABFragment fragment2 = this.mFragment;
                if (fragment2 == null) {
                    z = false;
                }
                if (z) {
                    fragment2.showTemplates();
                    Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("from", "templates"), "java.util.Collections.si\u2026(pair.first, pair.second)");
                    return;
                }
                return;
            case 2:
                HomeABFragment fragment3 = this.mFragment;
                if (fragment3 == null) {
                    z = false;
                }
                if (z) {
                    fragment3.showInspiration();
                    Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("from", "com"), "java.util.Collections.si\u2026(pair.first, pair.second)");
                    return;
                }
                return;
            case 3:
                HomeABFragment fragment4 = this.mFragment;
                // The test is inverted but guards the same case: z turns false only when the
                // fragment exists, so the body runs only for a non-null fragment.
                if (fragment4 != null) {
                    z = false;
                }
                if (!z) {
                    // viewModel and behavior must be set on the fragment before this click, or a
                    // Kotlin uninitialized-property exception is thrown; floatVisible is set and
                    // the delayed expand is posted before behavior is checked.
                    HomeViewModel viewModel = fragment4.viewModel;
                    if (viewModel != null) {
                        // Setting floatVisible to true reaches this binding through onFieldChange,
                        // and the next pass makes shadowView visible.
                        viewModel.floatVisible.setValue(Boolean.TRUE);
                        ((HomeABBinding) fragment4.getBinding()).bottomSheet.postDelayed(new ExpandBottomSheetTask(fragment4), 100L);
                        BottomSheetBehavior behavior = fragment4.behavior;
                        if (behavior != null) {
                            // Installs a HideSheetCallback on the sheet behavior, while the expand
                            // itself runs 100 ms later through the posted ExpandBottomSheetTask.
                            behavior.setBottomSheetCallback(new HideSheetCallback(fragment4));
                            LottieAnimationView lottieAnimationView = ((HomeABBinding) fragment4.getBinding()).animationFirst;
                            Intrinsics.checkExpressionValueIsNotNull(lottieAnimationView, "mBinding.ivAdd");
                            Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("mode", lottieAnimationView.isAnimating() ? "gif" : "notgif"), "java.util.Collections.si\u2026(pair.first, pair.second)");
                            LottieAnimationView lottieAnimationView2 = ((HomeABBinding) fragment4.getBinding()).animationFirst;
                            Intrinsics.checkExpressionValueIsNotNull(lottieAnimationView2, "mBinding.ivAdd");
                            // Rewinding to progress 0 before playAnimation restarts the plus
                            // animation from its first frame on every click.
                            lottieAnimationView2.setProgress(0.0f);
                            ((HomeABBinding) fragment4.getBinding()).animationFirst.playAnimation();
                            // Records in DialogPrefs that the plus button has been pressed.
                            DialogPrefs.INSTANCE.putBoolean2("pref_key_home_has_add_button_click", true);
                            Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("from", "plus"), "java.util.Collections.si\u2026(pair.first, pair.second)");
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("behavior");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
            // Taps on shadowView (4) and dimView (5) both only collapse the bottom sheet.
            case 4:
                fragment = this.mFragment;
                if (fragment == null) {
                    z = false;
                }
                if (z) {
                    fragment.collapseBottomSheet();
                }
                return;
            case 5:
                fragment = this.mFragment;
                if (fragment == null) {
                    z = false;
                }
                if (z) {
                    fragment.collapseBottomSheet();
                }
                return;
            case 6:
                HomeABFragment fragment5 = this.mFragment;
                if (fragment5 == null) {
                    z = false;
                }
                if (z) {
                    // The fragment must be attached: a null activity throws a NullPointerException
                    // before anything launches.
                    FragmentActivity activity = fragment5.getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                    // Opens PhotoPickActivity in edit mode with a source label, then collapses the
                    // sheet.
                    PhotoPickActivity.launch(activity, "edit", "home edit");
                    Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("button", "edit"), "java.util.Collections.si\u2026(pair.first, pair.second)");
                    fragment5.collapseBottomSheet();
                    return;
                }
                return;
            case 7:
                fragment = this.mFragment;
                if (fragment == null) {
                    z = false;
                }
                if (z) {
                    FragmentActivity activity2 = fragment.getActivity();
                    if (activity2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(activity2, "activity!!");
                    // Same flow as case 6, with the collage mode and label.
                    PhotoPickActivity.launch(activity2, "collage", "home collage");
                    Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("button", "collage"), "java.util.Collections.si\u2026(pair.first, pair.second)");
                    fragment.collapseBottomSheet();
                    return;
                }
                return;
            case 8:
                fragment = this.mFragment;
                if (fragment == null) {
                    z = false;
                }
                if (z) {
                    Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("button", "camera"), "java.util.Collections.si\u2026(pair.first, pair.second)");
                    CameraActivity.Launcher launcher = CameraActivity.COMPANION;
                    // Starting the camera needs a non-null context, so the fragment must be
                    // attached here too.
                    Context context = fragment.getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                    CameraActivity.Launcher.start$default(launcher, context, "home camera", false, 4);
                    fragment.collapseBottomSheet();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        int shadowVisibility = 0;
        float rootSecondAlpha;
        int flagOnVisibility;
        int flagOffVisibility;
        float rootFirstAlpha;
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean flag = this.mFlag;
        HomeViewModel homeViewModel = this.mModel;
        // Example: after setFlag(true) alone, j is 4; 4 & 20 is 4, so this block runs, while 4 &
        // 16 and 4 & 25 are 0, so listeners and shadowView are left alone.
        if ((j & 20) != 0) {
            // A null flag unboxes to false.
            boolean flagValue = ViewDataBinding.safeUnbox(flag);
            if ((j & 20) != 0) {
                long j2;
                long j3;
                if (flagValue) {
                    j2 = j | 64 | 256 | 1024;
                    j3 = 16384;
                } else {
                    j2 = j | 32 | 128 | 512;
                    j3 = 8192;
                }
                j = j2 | j3;
            }
            // True gives rootFirst alpha 1.0 and rootSecond 0.49, shows imageSecond and
            // animationThird and hides imageFirst and animationSecond; false swaps each pair.
            if (flagValue) {
                flagOnVisibility = View.VISIBLE;
            } else {
                flagOnVisibility = View.GONE;
            }
            if (flagValue) {
                rootFirstAlpha = 1.0f;
            } else {
                rootFirstAlpha = 0.49f;
            }
            if (flagValue) {
                rootSecondAlpha = 0.49f;
            } else {
                rootSecondAlpha = 1.0f;
            }
            if (flagValue) {
                flagOffVisibility = View.GONE;
            } else {
                flagOffVisibility = View.VISIBLE;
            }
        } else {
            // These zeros are never applied, since every block that uses them tests the same mask.
            rootSecondAlpha = 0.0f;
            rootFirstAlpha = 0.0f;
            flagOnVisibility = 0;
            flagOffVisibility = 0;
        }
        if ((j & 25) != 0) {
            // Each such pass points observer slot 0 at the current model's floatVisible, so a new
            // model's LiveData takes over; a null model gives null, which unboxes to false and
            // hides shadowView.
            MutableLiveData<Boolean> mutableLiveData = homeViewModel != null ? homeViewModel.floatVisible : null;
            updateLiveDataRegistration(0, mutableLiveData);
            boolean floatVisible = ViewDataBinding.safeUnbox(mutableLiveData != null ? mutableLiveData.getValue() : null);
            if ((j & 25) != 0) {
                j |= floatVisible ? 4096 : 2048;
            }
            if (floatVisible) {
                shadowVisibility = View.VISIBLE;
            } else {
                shadowVisibility = View.GONE;
            }
        }
        if ((j & 20) != 0) {
            // Alpha is only set on API 11 and above.
            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.rootFirst.setAlpha(rootFirstAlpha);
                this.rootSecond.setAlpha(rootSecondAlpha);
            }
            this.imageFirst.setVisibility(flagOffVisibility);
            this.imageSecond.setVisibility(flagOnVisibility);
            this.animationSecond.setVisibility(flagOffVisibility);
            this.animationThird.setVisibility(flagOnVisibility);
        }
        // The listeners never change after construction, so they are attached only on a full
        // rebind.
        if ((j & 16) != 0) {
            this.rootFirst.setOnClickListener(this.templatesListener);
            this.rootSecond.setOnClickListener(this.comListener);
            this.cardFirst.setOnClickListener(this.cameraListener);
            this.cardSecond.setOnClickListener(this.collageListener);
            this.cardThird.setOnClickListener(this.editListener);
            this.roundedLayout.setOnClickListener(this.plusListener);
            this.shadowView.setOnClickListener(this.bgListener);
            this.dimView.setOnClickListener(this.dimListener);
        }
        if ((j & 25) != 0) {
            this.shadowView.setVisibility(shadowVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData mutableLiveData = (MutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFlag(@Nullable Boolean flag) {
        this.mFlag = flag;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setFragment(@Nullable HomeABFragment homeABFragment) {
        this.mFragment = homeABFragment;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setModel(@Nullable HomeViewModel homeViewModel) {
        this.mModel = homeViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            setFragment((HomeABFragment) variable);
        } else if (2 == variableId) {
            setFlag((Boolean) variable);
        } else if (33 != variableId) {
            return false;
        } else {
            setModel((HomeViewModel) variable);
        }
        return true;
    }
}
