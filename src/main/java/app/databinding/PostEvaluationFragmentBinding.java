/*
 * Binds the post-evaluation screen so that five views send taps to onItemClick() through
 * IndexedClickListener: the back image, firstImage, fourthImage, the coin ticker and the action
 * button. onItemClick() acts on the fragment set through setFragment(). It can exit the page, open
 * a filter dialog or an energy dialog, or move to the person-centre or post-edit destination. The
 * two dialog taps are rate-limited through a timestamp in Counter.nextId, which they share.
 * executeBindings() only attaches the listeners, and it does so only on a full rebind.
 */
package app.databinding;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingComponent;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.camera.photoeditor.edit.ui.post.PostEvaluationFragment;
import com.camera.photoeditor.edit.ui.post.dialog.PostEnergyDialog;
import com.camera.photoeditor.edit.ui.post.dialog.PostFilterDialog;

import java.util.Collections;

import photo.collage.cn.R;

import app.collage.pool.Counter;
import app.editor.post.EnergyDialogCallback;
import app.editor.post.PostEvaluationCallback;
import app.lucky.ui.click.IndexedClickListener;

public class PostEvaluationFragmentBinding extends PostEvaluationBinding implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by layout id and placed in slots 6 to 16.
        // The slot count of 17 passed to mapBindings covers slots 0 through 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_title, 6);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
        sViewsWithIds.put(R.id.iv_no_more, 9);
        sViewsWithIds.put(R.id.tv_no_more, 10);
        sViewsWithIds.put(R.id.iv_no_internet, 11);
        sViewsWithIds.put(R.id.tv_no_internet, 12);
        sViewsWithIds.put(R.id.loading_view, 13);
        sViewsWithIds.put(R.id.iv_loading_photo, 14);
        sViewsWithIds.put(R.id.tv_describe, 15);
        sViewsWithIds.put(photo.collage.cn.R.id.rating_star, 16);
    }
    /**
     * Bit 0x1 marks a fragment change and 0x2 a full rebind. The starting value of -1 is replaced
     * by 0x2 when the constructor calls invalidateAll().
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView backImageView;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback29;
    @Nullable
    public final android.view.View.OnClickListener mCallback31;
    @Nullable
    public final android.view.View.OnClickListener mCallback33;
    @Nullable
    public final android.view.View.OnClickListener mCallback34;
    @Nullable
    public final android.view.View.OnClickListener mCallback32;

    public PostEvaluationFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private PostEvaluationFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields are registered, so onFieldChange() never has a slot to
        // handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (com.camera.photoeditor.edit.ui.post.widget.CoinTickerView) bindings[3]
            , (com.camera.photoeditor.community.widget.ButtonWithTextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.camera.photoeditor.widget.round.RoundImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.camera.photoeditor.widget.round.RoundImageView) bindings[16]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (com.camera.photoeditor.widget.round.RoundImageView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        this.coinTicker.setTag(null);
        this.actionButton.setTag(null);
        this.firstImage.setTag(null);
        this.fourthImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backImageView = (android.widget.ImageView) bindings[1];
        this.backImageView.setTag(null);
        // Tagging the root with this binding lets the root view be mapped back to this binding
        // object.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback29 = new app.lucky.ui.click.IndexedClickListener(this, 1);
        mCallback31 = new app.lucky.ui.click.IndexedClickListener(this, 2);
        mCallback33 = new app.lucky.ui.click.IndexedClickListener(this, 4);
        mCallback34 = new app.lucky.ui.click.IndexedClickListener(this, 5);
        mCallback32 = new app.lucky.ui.click.IndexedClickListener(this, 3);
        // invalidateAll() comes after the five listeners are created, because the first pass
        // attaches them.
        invalidateAll();
    }
    @Override
    public final void onItemClick(int listenerIndex, android.view.View viewArg0) {
        // The fragment is read once per tap. When it is null, every case skips its action.
        PostEvaluationFragment fragment = mFragment;
        switch(listenerIndex) {
            case 1:
                if (fragment != null) {
                    fragment.exitPage();
                }
                break;
            case 2:
                if (fragment != null) {
                    // taps less than 500 ms after the last accepted one are ignored
                    boolean isFastDoubleClick = false;
                    // Counter.nextId is shared by this branch and the energy branch. A
                    // filter tap at t=1000 blocks an energy tap at t=1700, because 700 is less
                    // than 800. Rejected taps leave the time unchanged.
                    if (System.currentTimeMillis() - Counter.nextId >= 500) {
                        Counter.nextId = System.currentTimeMillis();
                    } else {
                        isFastDoubleClick = true;
                    }
                    if (!isFastDoubleClick) {
                        PostFilterDialog dialog = new PostFilterDialog();
                        dialog.setListener(new PostEvaluationCallback(fragment));
                        dialog.show(fragment.getChildFragmentManager(), "post-filter");
                    }
                }
                break;
            case 3:
                if (fragment != null) {
                    // taps less than 800 ms after the last accepted one are ignored
                    boolean isFastDoubleClick;
                    // Here the shared timestamp gets an 800 ms window. For example, an energy tap
                    // at t=1000 followed by a filter tap at t=1600 lets the filter tap through,
                    // because 600 is at least 500.
                    if (System.currentTimeMillis() - Counter.nextId >= 800) {
                        Counter.nextId = System.currentTimeMillis();
                        isFastDoubleClick = false;
                    } else {
                        isFastDoubleClick = true;
                    }
                    if (!isFastDoubleClick) {
                        Collections.singletonMap("type", "coins");
                        PostEnergyDialog dialog = new PostEnergyDialog();
                        // The dialog receives "from" = "picrate" and "title" = "Energy" as its
                        // arguments bundle.
                        dialog.setArguments(BundleKt.bundleOf(new kotlin.Pair<>("from", "picrate"),
                                new kotlin.Pair<>("title", "Energy")));
                        dialog.setListener(new EnergyDialogCallback());
                        // The dialog is shown through the fragment's child fragment manager, so it
                        // is tied to this fragment rather than to the activity.
                        dialog.show(fragment.getChildFragmentManager(), "post-energy");
                    }
                }
                break;
            case 4:
                if (fragment != null) {
                    Collections.singletonMap("type", "my");
                    // findNavController throws IllegalStateException if the fragment is not inside
                    // a navigation host.
                    NavController navController = FragmentKt.findNavController(fragment);
                    Bundle bundle = new Bundle();
                    // Both navigation cases pass "picrate" as extra_fragment_from, so the
                    // destination can tell where it was opened from.
                    bundle.putString("extra_fragment_from", "picrate");
                    navController.navigate(R.id.action_postEvaluationFragment_to_postPersonCenterFragment, bundle);
                }
                break;
            case 5:
                if (fragment != null) {
                    Collections.singletonMap("type", "post");
                    NavController navController = FragmentKt.findNavController(fragment);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_fragment_from", "picrate");
                    navController.navigate(R.id.action_postEvaluationFragment_to_postEditFragment, bundle);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll() sets 0x2. The 0x1 bit that setFragment() sets is tested nowhere
        // here, because the fragment is read when a tap arrives.
        if ((dirtyFlags & 0x2L) != 0) {
            this.coinTicker.setOnClickListener(mCallback32);
            this.actionButton.setOnClickListener(mCallback34);
            this.firstImage.setOnClickListener(mCallback31);
            this.fourthImage.setOnClickListener(mCallback33);
            this.backImageView.setOnClickListener(mCallback29);
        }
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
        // Id 14 is the same id that setFragment passes to notifyPropertyChanged. Any other id
        // returns false.
        if (14 == variableId) {
            setFragment((PostEvaluationFragment) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable PostEvaluationFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Setting this bit causes no view update. The new fragment takes effect on the next
            // tap.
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
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone covers everything executeBindings() does.
                mDirtyFlags = 0x2L;
        }
        // The rebind request makes the 0x2 assigned above attach the listeners on the next pass.
        super.requestRebind();
    }
}
