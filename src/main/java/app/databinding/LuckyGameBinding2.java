/*
 * Binds a lucky-game screen: a ConstraintLayout root holding a game scene, a banner, buttons, text
 * views, a Lottie animation, three ViewStubs and an included dialog layout. mapBindings fills an
 * 18-slot array from both sIncludes and sViewIds; the included layout arrives in slot 2 as its own
 * binding, and the stubs are wrapped in ViewStubProxy objects. The only variable, a title string,
 * comes in through setVariable or setTitle and is written to titleView in executeBindings.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass through to
 * the included binding, and executeBindings also runs the bindings of any inflated stub.
 */
package app.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.lucky.gamescene.GameSceneView;
import com.camera.photoeditor.lucky.view.GoButton;

import photo.collage.cn.R;

public class LuckyGameBinding2 extends LuckyGameBinding {
    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewIds;
    
    static {
            // 18 is the slot count; the include entry states that the root at index 0 contains one
            // included layout named lucky_box_open_dialog, placed in slot 2 and inflated from
            // R.layout.lucky_box_open_dialog.
            sIncludes = new IncludedLayouts(18);
            sIncludes.setIncludes(0
                , new String[] {"lucky_box_open_dialog"}
                , new int[] {2}
                , new int[] {R.layout.lucky_box_open_dialog});
                    // Views found by id take slots 3 to 17; slots 0 to 2 hold the root, a tagged
                    // text view and the include.
                    sViewIds = new SparseIntArray();
                sViewIds.put(R.id.game_scene, 3);
                sViewIds.put(R.id.lucky_game_top_banner_bg, 4);
                sViewIds.put(R.id.tv_grabs, 5);
                sViewIds.put(R.id.iv_help, 6);
                sViewIds.put(R.id.iv_back, 7);
                sViewIds.put(R.id.iv_go_button, 8);
                sViewIds.put(R.id.iv_guide_hand, 9);
                sViewIds.put(R.id.iv_mute_button, 10);
                sViewIds.put(R.id.iv_collection_button, 11);
                sViewIds.put(R.id.iv_gift_caught, 12);
                sViewIds.put(R.id.stub_guide, 13);
                sViewIds.put(R.id.stub_help, 14);
                sViewIds.put(R.id.stub_out_of_grabs, 15);
                sViewIds.put(R.id.bomb_animation_dialog, 16);
                sViewIds.put(R.id.tv_grab_toast, 17);
                    }
    /**
     * Bit 0x1 means the title changed and 0x2 means invalidate all; -1 starts with every bit set.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final LuckyWheelBinding includedDialogBinding;

    public LuckyGameBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewIds));
    }
    @SuppressLint("RestrictedApi")
    private LuckyGameBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[16]
            , (GameSceneView) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[11]
            , (AppCompatImageView) bindings[12]
            , (GoButton) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[4]
            , new ViewStubProxy((ViewStub) bindings[13])
            , new ViewStubProxy((ViewStub) bindings[14])
            , new ViewStubProxy((ViewStub) bindings[15])
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedDialogBinding = (LuckyWheelBinding) bindings[2];
        // Marks this binding as the parent of the included one, so the included binding is
        // executed from here rather than on its own.
        setContainedBinding(this.includedDialogBinding);
        // Each stub proxy is told which binding owns it, so a binding inflated from the stub later
        // belongs to this one.
        this.stubLottie.setContainingBinding(this);
        this.stubGameScene.setContainingBinding(this);
        this.stubGoButton.setContainingBinding(this);
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so a full rebind of the screen also
        // refreshes the dialog.
        includedDialogBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedDialogBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the variable id for the title; any other id returns false so the caller knows the
        // variable was not consumed.
        if (8 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            // ORs in 0x1 without clearing other bits, so a title change merges with pending work;
            // property listeners are notified before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets LiveData in the included layout observe with the same
        // lifecycle.
        includedDialogBinding.setLifecycleOwner(lifecycleOwner);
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
        java.lang.String title = mTitle;

        // 0x3 covers both a title change (0x1) and invalidateAll (0x2); a null title is passed to
        // setText unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Child bindings run after the title is set, and a stub that was never inflated has no
        // binding and is skipped.
        executeBindingsOn(includedDialogBinding);
        // stub bindings exist only once their stubs are inflated
        if (this.stubLottie.getBinding() != null) {
            executeBindingsOn(this.stubLottie.getBinding());
        }
        if (this.stubGameScene.getBinding() != null) {
            executeBindingsOn(this.stubGameScene.getBinding());
        }
        if (this.stubGoButton.getBinding() != null) {
            executeBindingsOn(this.stubGoButton.getBinding());
        }
    }
}
