/*
 * Binds the community inspiration home screen. Six clickable views each get an indexed listener
 * that calls back into onItemClick, and the fragment variable decides what each click does. The
 * constructor maps twelve slots, clears the six views' binding tags, creates the listeners for
 * indexes 1 to 6 and requests the first pass, which attaches them. The loading variable switches
 * the report icon and the delete text between visible and gone. Clicks read mFragment at the
 * moment they happen, so setting the fragment changes no view, and a null fragment makes every
 * click a no-op.
 */
package app.databinding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.TemplateStats;
import app.editor.core.common.util.click.ClickDebounce;
import app.community.inspiration.DeletePostClickListener;
import app.community.inspiration.NoOpClickListener;
import app.community.inspiration.ReportClickListener;
import app.community.card.swipe.touch.SwipeTouchHelper;
import app.dialog.TooltipDialog;
import app.billing.binding.BillingItem;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;
import com.camera.photoeditor.community.inspiration.personal.PersonalCenterActivity;
import com.camera.photoeditor.community.repository.UserPost;
import com.camera.photoeditor.community.widget.ButtonWithTextView;
import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.widget.round.RoundImageView;

import java.util.Collections;

import photo.collage.cn.R;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public class CommunityInspirationHomeBinding extends InspirationHomeBinding implements app.lucky.ui.click.IndexedClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener mCallback53;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener mCallback49;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener mCallback57;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener mCallback55;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener mCallback51;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener mCallback47;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_user_icon, 7);
        sViewsWithIds.put(R.id.tv_user, 8);
        sViewsWithIds.put(R.id.fl_center, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        // Slots 7 to 11 are found by id. Slots 1 to 6 are the clickable views found by binding
        // tags, and their tags are cleared just below.
        sViewsWithIds.put(R.id.space, 11);
    }

    public CommunityInspirationHomeBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CommunityInspirationHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero observed-field count means nothing is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, (ButtonWithTextView) bindings[6], (TextStokeView) bindings[2],
                (ButtonWithTextView) bindings[5], (FrameLayout) bindings[9], (AppCompatImageView) bindings[1],
                (ImageView) bindings[4], (RoundImageView) bindings[7], (RecyclerView) bindings[10],
                (Space) bindings[11], (TextView) bindings[3], (TextView) bindings[8]);
        this.btnLike.setTag(null);
        this.tvPickPhoto.setTag(null);
        this.btnSkip.setTag(null);
        this.ivPersonal.setTag(null);
        this.ivReport.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDelete.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback53 = new app.lucky.ui.click.IndexedClickListener(this, 4);
        mCallback49 = new app.lucky.ui.click.IndexedClickListener(this, 2);
        mCallback57 = new app.lucky.ui.click.IndexedClickListener(this, 6);
        mCallback55 = new app.lucky.ui.click.IndexedClickListener(this, 5);
        mCallback51 = new app.lucky.ui.click.IndexedClickListener(this, 3);
        mCallback47 = new app.lucky.ui.click.IndexedClickListener(this, 1);
        // The listeners must exist before this call, because the pass it schedules attaches them.
        // Index 1 goes to the personal icon, 2 to the pick-photo text, 3 to the delete text, 4 to
        // the report icon, 5 to skip and 6 to like.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Used by the skip and like branches as the is_pic_downloaded value when the top card's
        // image has been downloaded.
        String yes = "yes";
        switch (sourceId) {
            case 1: {
                // Opens the personal center from the fragment's activity. requireActivity throws
                // IllegalStateException if the fragment is not attached.
                Fragment fragment = mFragment;
                if (fragment != null) {
                    Context context = fragment.requireActivity();
                    context.startActivity(new Intent(context, PersonalCenterActivity.class));
                }
                break;
            }
            case 2: {
                CommunityInspirationHomeFragment fragment = mFragment;
                if (fragment != null) {
                    Collections.singletonMap("from", "com_page");
                    // Starts the photo picker so the result is delivered back to this fragment,
                    // passing an empty string and com_page.
                    PhotoPickActivity.launchForResult(fragment, "", "com_page");
                }
                break;
            }
            case 3: {
                CommunityInspirationHomeFragment fragment = mFragment;
                if (fragment != null) {
                    Context context = fragment.getContext();
                    // A fragment with no context ends the click in a NullPointerException instead
                    // of showing nothing.
                    if (context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Back and outside touches cannot cancel this dialog, so it closes only
                    // through its buttons. Yes hands the fragment to DeletePostClickListener;
                    // cancel only dismisses.
                    new AlertDialog.Builder(context)
                            .setMessage(fragment.getString(R.string.community_home_delete_dialog))
                            .setCancelable(false)
                            .setPositiveButton(fragment.getString(R.string.yes_uppercase),
                                    new DeletePostClickListener(fragment))
                            .setNegativeButton(fragment.getString(R.string.cancel_uppercase), NoOpClickListener.INSTANCE)
                            .create().show();
                }
                break;
            }
            case 4: {
                CommunityInspirationHomeFragment fragment = mFragment;
                if (fragment != null) {
                    Context context = fragment.getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    View reportView = ((InspirationHomeBinding) fragment.getBinding()).ivReport;
                    int width = reportView.getWidth();
                    int height = reportView.getHeight();
                    // Before layout the icon measures 0 by 0, so a click at that point shows no
                    // tooltip.
                    if (width > 0 && height > 0) {
                        // anchor the tips at the right edge of the report button
                        int[] location = new int[2];
                        reportView.getLocationOnScreen(location);
                        // Example: an icon at screen (100, 400) that is 48 px wide gives the
                        // anchor (148, 400); y stays at the icon's top.
                        location[0] += width;
                        location[1] = location[1];
                        View tipsView = LayoutInflater.from(context).inflate(R.layout.layout_commuinty_tips, null);
                        TooltipDialog tooltip = new TooltipDialog(context);
                        if (tipsView != null) {
                            tooltip.contentView = tipsView;
                        }
                        // Touches do not pass through the tooltip. The outer layer is set to
                        // transparent_white and the content background to transparent, direction 1
                        // is used, and a touch outside dismisses it.
                        tooltip.setPassTouchThrough(false);
                        tooltip.setOutsideTouchable(false);
                        tooltip.outsideLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent_white));
                        tooltip.anchorLocation = location;
                        int color = context.getResources().getColor(android.R.color.transparent);
                        tooltip.contentLayout.setBackgroundColor(color);
                        tooltip.setDirection(1);
                        tooltip.setDismissOnTouchOutside(true);
                        tooltip.show2();
                        // A click on the tips content hands the fragment and this tooltip to
                        // ReportClickListener.
                        tipsView.setOnClickListener(new ReportClickListener(fragment, tooltip));
                    }
                }
                break;
            }
            case 5: {
                CommunityInspirationHomeFragment fragment = mFragment;
                if (fragment != null) {
                    // ignore clicks within 800 ms of the previous one
                    boolean throttled;
                    // The last-click time is a static in ClickDebounce, and only an accepted click
                    // updates it. Example: with the last accepted click at 1000 ms, a click at
                    // 1500 is dropped and the time stays at 1000, while a click at 1900 is
                    // accepted and becomes the new reference.
                    if (System.currentTimeMillis() - ClickDebounce.getLastClickTime() >= 800) {
                        ClickDebounce.setLastClickTime(System.currentTimeMillis());
                        throttled = false;
                    } else {
                        throttled = true;
                    }
                    if (throttled) {
                        break;
                    }
                    // When isSingleOrEmpty is true, the click only toasts the community_no_more
                    // string and stops before any swipe or visibility change.
                    if (fragment.isSingleOrEmpty()) {
                        String string = fragment.getString(R.string.community_no_more);
                        BillingItem.BindingHelpers.toast(fragment, string);
                        break;
                    }
                    // Only a non-null post at position 0 leads to the event parameters and the
                    // left swipe through the fragment's SwipeTouchHelper.
                    if (fragment.getUserPostByPosition(0) != null) {
                        Pair[] params = new Pair[2];
                        params[0] = new Pair<>("reaction", "skip");
                        // is_pic_downloaded is yes when the holder at position 0 reports
                        // isDownloaded, and no otherwise.
                        String downloaded = !fragment.getInspirationViewHolder(0).isDownloaded ? "no" : yes;
                        params[1] = new Pair<>("is_pic_downloaded", downloaded);
                        kotlin.collections.MapsKt.mapOf(params);
                        SwipeTouchHelper itemTouchHelper = fragment.wrapperAdapter;
                        if (itemTouchHelper == null) {
                            // A missing helper ends the click in an exception after MapsKt.mapOf has
                            // already run.
                            Intrinsics.throwUninitializedPropertyAccessException("wrapperAdapter");
                            throw null;
                        }
                        itemTouchHelper.swipe(ItemTouchHelper.LEFT);
                    }
                    // Card 1 is shown whether or not a swipe started.
                    fragment.getInspirationViewHolder(1).itemView.setVisibility(View.VISIBLE);
                    // needsRefresh is set on every skip that passes the debounce and the empty
                    // check.
                    fragment.needsRefresh = true;
                }
                break;
            }
            case 6: {
                CommunityInspirationHomeFragment fragment = mFragment;
                if (fragment != null) {
                    // ignore clicks within 800 ms of the previous one
                    boolean throttled;
                    // Like and skip read and write the same static time, so a like within 800 ms
                    // of an accepted skip is dropped, and the reverse holds too.
                    if (System.currentTimeMillis() - ClickDebounce.getLastClickTime() >= 800) {
                        ClickDebounce.setLastClickTime(System.currentTimeMillis());
                        throttled = false;
                    } else {
                        throttled = true;
                    }
                    if (throttled) {
                        break;
                    }
                    if (fragment.isSingleOrEmpty()) {
                        String string = fragment.getString(R.string.community_no_more);
                        BillingItem.BindingHelpers.toast(fragment, string);
                        break;
                    }
                    // Like differs from skip only by the two post-derived params and a right swipe
                    // in place of a left one.
                    UserPost post = fragment.getUserPostByPosition(0);
                    if (post != null) {
                        Pair[] params = new Pair[4];
                        params[0] = new Pair<>("reaction", "like");
                        String downloaded = !fragment.getInspirationViewHolder(0).isDownloaded ? "no" : yes;
                        params[1] = new Pair<>("is_pic_downloaded", downloaded);
                        // like_type and pgc_cate come from TemplateStats applied to the post: its
                        // category and its tags.
                        String likeType = TemplateStats.getPostCategory(post);
                        params[2] = new Pair<>("like_type", likeType);
                        String pgcCate = TemplateStats.getPostTags(post);
                        params[3] = new Pair<>("pgc_cate", pgcCate);
                        kotlin.collections.MapsKt.mapOf(params);
                        SwipeTouchHelper itemTouchHelper = fragment.wrapperAdapter;
                        if (itemTouchHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("wrapperAdapter");
                            throw null;
                        }
                        itemTouchHelper.swipe(ItemTouchHelper.RIGHT);
                    }
                    fragment.getInspirationViewHolder(1).itemView.setVisibility(View.VISIBLE);
                    fragment.needsRefresh = true;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the rebind-all bit. Setting only this bit makes the next pass attach the
            // listeners and, through the 0x6 mask, apply the loading visibility as well.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Id 14 sets the fragment and 27 the loading flag. Other ids return false, and a value of
        // the wrong type fails the cast.
        if (14 == variableId) {
            setFragment((CommunityInspirationHomeFragment) variable);
        } else if (27 == variableId) {
            setLoading((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@androidx.annotation.Nullable CommunityInspirationHomeFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 0x1 is in neither mask of executeBindings, so the pass this requests changes no
            // view. The new fragment takes effect at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setLoading(@androidx.annotation.Nullable java.lang.Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            // Bit 0x2 is inside mask 0x6, so the next pass recomputes both visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so a setter that races this pass keeps
            // its bit for the following one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = mLoading;
        boolean isLoading = false;
        int reportVisibility = 0;
        int deleteVisibility = 0;

        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox maps a null Boolean to false. Example: setLoading(null) leaves the report
            // icon visible and the delete text gone, the same as setLoading(false).
            isLoading = androidx.databinding.ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x6L) != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }

            // Loading hides report and shows delete; otherwise the reverse, so exactly one of them
            // shows.
            reportVisibility = isLoading ? View.GONE : View.VISIBLE;
            deleteVisibility = isLoading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only under the rebind-all bit, which only invalidateAll sets.
            // That happens on the first pass and after any later invalidateAll.
            this.btnLike.setOnClickListener(mCallback57);
            this.tvPickPhoto.setOnClickListener(mCallback49);
            this.btnSkip.setOnClickListener(mCallback55);
            this.ivPersonal.setOnClickListener(mCallback47);
            this.ivReport.setOnClickListener(mCallback53);
            this.tvDelete.setOnClickListener(mCallback51);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivReport.setVisibility(reportVisibility);
            this.tvDelete.setVisibility(deleteVisibility);
        }
    }
    // dirty flag: 0x1 fragment, 0x2 loading, 0x4 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
