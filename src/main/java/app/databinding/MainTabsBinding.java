/*
 * Binds the home screen's bottom tab bar. It maps thirteen view slots, attaches three indexed
 * click listeners, and routes each tab click to the fragment held in mMainFragment. Each handled
 * click switches the fragment's content type, updates the tab highlight and logs a
 * "homepage_tab_click" event with a "tab" parameter to two analytics services. The listeners read
 * the fragment at click time, so executeBindings only needs to attach them once, on the
 * full-refresh bit 2 set by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.template.tag.ContentType.PictureType;
import app.template.tag.ContentType.TemplateType;
import app.template.tag.ContentType.VideoType;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.PhotoApplication;
import net.vallara.common.UI.ShadowLayout;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.umeng.analytics.MobclickAgent;
import com.draralio.sdk.R;

import java.util.Collections;
import java.util.Map;

import photo.collage.cn.main.fragment.DomesticMainFragment;

public class MainTabsBinding extends MainFragmentBinding implements IndexedClickListener.OnItemClickListener {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 2.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final View.OnClickListener videoTabListener;
    @Nullable
    public final View.OnClickListener homeTabListener;
    @Nullable
    public final View.OnClickListener photoTabListener;
    @NonNull
    public final ConstraintLayout rootLayout5;

    static {
        // Thirteen slots: index 0 is the root, 1 to 3 are the tagged clickable layouts and 4 to 12
        // the views found by these ids.
        MainTabsBinding.sViewsWithIds.put(R.id.container, 4);
        MainTabsBinding.sViewsWithIds.put(photo.collage.cn.R.id.bg_bottom, 5);
        MainTabsBinding.sViewsWithIds.put(photo.collage.cn.R.id.shadow, 6);
        MainTabsBinding.sViewsWithIds.put(photo.collage.cn.R.id.iv_left, 7);
        MainTabsBinding.sViewsWithIds.put(photo.collage.cn.R.id.tv_left, 8);
        MainTabsBinding.sViewsWithIds.put(photo.collage.cn.R.id.iv_center, 9);
        MainTabsBinding.sViewsWithIds.put(photo.collage.cn.R.id.tv_center, 10);
        MainTabsBinding.sViewsWithIds.put(photo.collage.cn.R.id.iv_video, 11);
        MainTabsBinding.sViewsWithIds.put(photo.collage.cn.R.id.tv_video, 12);
    }

    public MainTabsBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // There are no included layouts, so null is passed in place of an IncludedLayouts table.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 13, (ViewDataBinding.IncludedLayouts) null, MainTabsBinding.sViewsWithIds));
    }

    // The mapped views have to be resolved before the superclass constructor runs.
    private MainTabsBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Local field count 0, since the binding observes no LiveData or observable fields.
        super(dataBindingComponent, root, 0, (View) bindings[5], (ConstraintLayout) bindings[2], (FrameLayout) bindings[4],
                (ImageView) bindings[9], (ImageView) bindings[7], (ImageView) bindings[11], (ConstraintLayout) bindings[1],
                (ShadowLayout) bindings[6], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[12],
                (ConstraintLayout) bindings[3]);

        // Clears the mapping tags on the three clickable layouts and the root, leaving the views'
        // tags free.
        this.mainLayout.setTag(null);
        this.tabContainer.setTag(null);
        this.rootLayout5 = (ConstraintLayout) bindings[0];
        this.rootLayout5.setTag(null);
        this.tabBar.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Index 3 is the video tab, 1 home and 2 photo; executeBindings attaches them to
        // mainLayout, tabContainer and tabBar.
        this.videoTabListener = new IndexedClickListener(this, 3);
        this.homeTabListener = new IndexedClickListener(this, 1);
        this.photoTabListener = new IndexedClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int index, View view) {
        DomesticMainFragment frag;
        // When no fragment is set, each branch falls through to its break and the click is
        // ignored.
        switch (index) {
            case 3:
                frag = this.mMainFragment;
                if (frag != null) {
                    // The video branch logs before switching; the photo and home branches switch
                    // first and log after.
                    Map<String, String> tabParams = Collections.singletonMap("tab", "video");
                    FlurryAgent.logEvent("homepage_tab_click", tabParams);
                    FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
                    PhotoApplication application = PhotoApplication.instance;
                    MobclickAgent.onEvent(PhotoApplication.getInstance().getApplicationContext(), "homepage_tab_click", tabParams);
                    // switchFragment changes the shown content and updateTabSelection the
                    // highlight, both with the same type object.
                    frag.switchFragment(VideoType.INSTANCE);
                    frag.updateTabSelection(VideoType.INSTANCE);

                    break;
                }


                break;
            case 2:
                frag = this.mMainFragment;
                if (frag != null) {
                    frag.switchFragment(PictureType.INSTANCE);
                    frag.updateTabSelection(PictureType.INSTANCE);
                    Map<String, String> tabType = Collections.singletonMap("tab", "photo");
                    FlurryAgent.logEvent("homepage_tab_click", tabType);
                    FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
                    PhotoApplication application = PhotoApplication.instance;
                    MobclickAgent.onEvent(PhotoApplication.getInstance().getApplicationContext(), "homepage_tab_click", tabType);

                }
                break;
            case 1:
                frag = this.mMainFragment;
                if (frag != null) {
                    // The home tab maps to the template content type.
                    frag.switchFragment(TemplateType.INSTANCE);
                    frag.updateTabSelection(TemplateType.INSTANCE);
                    Map<String, String> tabType = Collections.singletonMap("tab", "home");
                    FlurryAgent.logEvent("homepage_tab_click", tabType);
                    FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
                    PhotoApplication application = PhotoApplication.instance;
                    MobclickAgent.onEvent(PhotoApplication.getInstance().getApplicationContext(), "homepage_tab_click", tabType);

                    break;
                }

                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only the full-refresh bit triggers work here; the fragment bit 1 is not needed, because
        // the listeners look up the fragment when clicked.
        if ((2L & dirtyFlags) != 0L) {
            this.mainLayout.setOnClickListener(this.videoTabListener);
            this.tabContainer.setOnClickListener(this.homeTabListener);
            this.tabBar.setOnClickListener(this.photoTabListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can dirty this binding.
        return false;
    }

    @Override
    public void setFragment(@Nullable DomesticMainFragment fragment) {
        this.mMainFragment = fragment;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // 14 is the variable id that setVariable routes to this setter.
        this.notifyPropertyChanged(14);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean success = true;
        // Any other id returns false so the caller knows the layout has no such variable.
        if (14 == variableId) {
            this.setFragment((DomesticMainFragment) variable);
        } else {
            success = false;
        }
        return success;
    }

}
