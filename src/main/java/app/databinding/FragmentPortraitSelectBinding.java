/*
 * Binds the portrait-select layout: it looks up its views, keeps three containers' visibility in
 * step with the view model's isReady LiveData, and sends five click listeners to actions on the
 * fragment. Setters and the LiveData callback only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose inputs changed. The fragment is read only when a click arrives, and the listener objects
 * are created once and attached on a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.camera.photoeditor.ui.main.PhotoPickActivity;

import java.util.Collections;

import app.bitmap.NavigationUtils;
import app.lucky.ui.click.IndexedClickListener;
import app.portrait.PortraitSelectViewModel;
import app.portrait.SaveBitmapTask;
import app.portrait.SelectMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref.LongRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import photo.collage.cn.R;

public class FragmentPortraitSelectBinding extends PortraitSelectBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps view ids that carry no binding expression to indexes 9 to 16 of the array mapBindings
     * fills; the constructor casts each slot to the type the superclass expects, so moving a view
     * to another index means changing both this table and those casts.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.show_img, 9);
        sViewsWithIds.put(R.id.cover_img, 10);
        sViewsWithIds.put(R.id.bottom_container, 11);
        sViewsWithIds.put(R.id.guideline, 12);
        sViewsWithIds.put(photo.collage.cn.R.id.divider, 13);
        sViewsWithIds.put(R.id.load_gif, 14);
        sViewsWithIds.put(R.id.tv_loading, 15);
        sViewsWithIds.put(R.id.loading_describe, 16);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout6;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout2;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener startListener;
    @Nullable
    public final android.view.View.OnClickListener editListener;
    @Nullable
    public final android.view.View.OnClickListener personListener;
    @Nullable
    public final android.view.View.OnClickListener templateListener;
    @Nullable
    public final android.view.View.OnClickListener backListener;

    public FragmentPortraitSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 17 covers indexes 0 to 16, the highest index used here and in the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private FragmentPortraitSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, used as slot 0 for the view model's isReady
        // LiveData in executeBindings and onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.camera.photoeditor.widget.round.RoundImageView) bindings[10]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (com.camera.photoeditor.widget.round.RoundImageView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.camera.photoeditor.widget.round.RoundImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            );
        this.contentLayout.setTag(null);
        this.contentLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.contentLayout2.setTag(null);
        this.imageFour.setTag(null);
        this.imageTwo.setTag(null);
        this.rootLayout.setTag(null);
        this.rootLayout6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout6.setTag(null);
        this.textFour.setTag(null);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        // Storing the binding under the dataBinding tag lets DataBindingUtil.getBinding(root)
        // return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.startListener = new IndexedClickListener(this, 5);
        this.editListener = new IndexedClickListener(this, 3);
        this.personListener = new IndexedClickListener(this, 1);
        this.templateListener = new IndexedClickListener(this, 4);
        this.backListener = new IndexedClickListener(this, 2);
        // Schedules the first binding pass, which attaches these listeners and sets the initial
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 rather than ORing it in is enough, because every mask tested in
                // executeBindings (0xd and 0x8) includes 0x8, so a full invalidation re-runs each
                // section.
                mDirtyFlags = 0x8L;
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
        // Id 14 takes the fragment and id 35 the view model; a value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false so the caller knows it
        // was not handled.
        if (14 == variableId) {
            setFragment((com.camera.photoeditor.ui.portrait.PortraitSelectFragment) variable);
        }
        else if (35 == variableId) {
            setViewModel((app.portrait.PortraitSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.camera.photoeditor.ui.portrait.PortraitSelectFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Bit 0x2 is outside the 0xd and 0x8 masks, so a new fragment triggers no view
            // updates; it is only read when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.portrait.PortraitSelectViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xd mask, so the next pass re-reads isReady from the new
            // model and moves the LiveData observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the isReady LiveData registered in executeBindings, exists; any other slot
        // is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePortraitModelIsReady((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePortraitModelIsReady(androidx.lifecycle.MutableLiveData<java.lang.Boolean> portraitModelIsReady, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which asks for a rebind; other field ids
        // leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int readyVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> portraitModelIsReady = null;
        int notReadyVisibility = 0;
        java.lang.Boolean portraitModelIsReadyGetValue = null;
        boolean ready = false;
        app.portrait.PortraitSelectViewModel portraitModel = this.mViewModel;

        synchronized(this) {
            // Taking and clearing the flags inside the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0xd is isReady (0x1), view model (0x4) or full invalidation (0x8); for example
        // setFragment alone leaves flags 0x2, and 0x2 & 0xd is 0, so this block and the visibility
        // updates are skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                // With no model, portraitModelIsReady stays null, the registration below drops any
                // earlier observer, and ready ends up false.
                if (portraitModel != null) {
                    // read portraitModel.isReady
                    portraitModelIsReady = portraitModel.isReady();
                }
                // Registering in slot 0 on every pass keeps the observer on the current model's
                // LiveData, so its later changes reach onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, portraitModelIsReady);
                if (portraitModelIsReady != null) {
                    // read portraitModel.isReady.getValue()
                    portraitModelIsReadyGetValue = portraitModelIsReady.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(portraitModel.isReady.getValue())
                ready = androidx.databinding.ViewDataBinding.safeUnbox(portraitModelIsReadyGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(ready) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(portraitModel.isReady.getValue()) ? View.GONE : View.VISIBLE
                notReadyVisibility = (ready) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read androidx.databinding.ViewDataBinding.safeUnbox(portraitModel.isReady.getValue()) ? View.VISIBLE : View.GONE
                readyVisibility = ((ready) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Not ready, which includes a null model or a null value that safeUnbox turns into
            // false, shows contentLayout and rootLayout and hides contentLayout2; ready reverses
            // all three.
            if ((dirtyFlags & 0xdL) != 0) {

                this.contentLayout.setVisibility(notReadyVisibility);
                this.contentLayout2.setVisibility(readyVisibility);
                this.rootLayout.setVisibility(notReadyVisibility);
            }
        // Listeners are attached only when bit 0x8 is set by invalidateAll, so changing the model
        // or fragment does not re-attach them.
        if ((dirtyFlags & 0x8L) != 0) {

            // imageFour starts, imageTwo opens the template picker, textFour selects person mode,
            // textOne exits and textTwo opens the editor, following the sourceId cases in
            // onItemClick.
            this.imageFour.setOnClickListener(startListener);
            this.imageTwo.setOnClickListener(templateListener);
            this.textFour.setOnClickListener(personListener);
            this.textOne.setOnClickListener(backListener);
            this.textTwo.setOnClickListener(editListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.camera.photoeditor.ui.portrait.PortraitSelectFragment fragment = this.mFragment;
        // fragment != null
        boolean hasFragment = false;



        // Every action needs the fragment, so a click while no fragment is set does nothing.
        hasFragment = (fragment) != (null);
        if (hasFragment) {
            switch(sourceId) {
                // Start: reads fragment.viewModel, which must be non-null here, records the click
                // time in a LongRef handed to SaveBitmapTask, and launches the task in a new
                // CoroutineScope on the main dispatcher; CoroutineStart.DEFAULT schedules it at
                // once and onItemClick returns without waiting.
                case 5: {
                    // fragment.viewModel
                    PortraitSelectViewModel portraitSelectViewModel = fragment.viewModel;
                    // the map is built but not used further
                    Collections.singletonMap("action", String.valueOf(portraitSelectViewModel.isFinished()));
                    // remember the click time and start the task on the main dispatcher
                    LongRef clickTime = new LongRef();
                    clickTime.element = System.currentTimeMillis();
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, continuation) -> new SaveBitmapTask(fragment, clickTime).run(continuation));
                    break;
                }
                // Edit: navigates with the portrait cut-out action and the shared default nav
                // options, then marks the view model finished, so navigation starts before the
                // flag changes.
                case 3: {
                    NavigationUtils.routeToEditor$default(fragment, R.id.action_portraitSelectFragment_to_portraitCutOutFragment, null,
                            NavigationUtils.defaultNavOptions, null, 10);
                    Collections.singletonMap("button", "edit");
                    // fragment.viewModel
                    PortraitSelectViewModel portraitSelectViewModel = fragment.viewModel;
                    portraitSelectViewModel.setFinished(true);
                    break;
                }
                // Person: switches the cover view model to SelectMode.PERSON and marks the select
                // view model finished, without navigating here.
                case 1: {
                    // fragment.getLoadSavePresenter().setSelectMode(PERSON)
                    fragment.getCoverViewModel().setCoverMode(SelectMode.PERSON);
                    Collections.singletonMap("button", "person");
                    // fragment.viewModel
                    PortraitSelectViewModel portraitSelectViewModel = fragment.viewModel;
                    portraitSelectViewModel.setFinished(true);
                    break;
                }
                // Template: starts PhotoPickActivity for a result keyed by key_template_portrait;
                // unlike edit and person it leaves the finished flag as it is.
                case 4: {
                    PhotoPickActivity.launchForResult(fragment, "key_template_portrait", "home template");
                    // fragment.viewModel
                    PortraitSelectViewModel portraitSelectViewModel = fragment.viewModel;
                    Collections.singletonMap("action", String.valueOf(portraitSelectViewModel.isFinished()));
                    break;
                }
                // Back: delegates to fragment.exit(); ids without a case pass through the switch
                // and do nothing.
                case 2: {
                    // fragment.exit()
                    fragment.exit();
                    break;
                }
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): portraitModel.isReady
        flag 1 (0x2L): fragment
        flag 2 (0x4L): portraitModel
        flag 3 (0x8L): invalidateAll, binds the click listeners
        flags 4-7 (0x10L-0x80L): branches of portraitModel.isReady
    flag mapping end*/
}
