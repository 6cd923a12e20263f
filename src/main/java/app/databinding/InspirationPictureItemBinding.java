/*
 * Binds one inspiration picture item to a PictureLikeViewModel: user name text from pictureInfo,
 * visibility of the name and round image from mappedPictureInfo, and subtitle text from likesText.
 * Each of the three LiveData is observed under a local field id from 0 to 2, and a change sets its
 * dirty bit through onFieldChange. executeBindings re-reads and re-registers only the sources
 * whose own bit, or the model or full-refresh bit, is set. The bits are 0x1 picture info, 0x2
 * mapped flag, 0x4 likes text, 0x8 model and 0x10 full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.inspiration.PictureLikeViewModel;
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;
import com.camera.photoeditor.inspiration.view.InspirationPictureView;
import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class InspirationPictureItemBinding extends InspirationItemBinding4 {

    /**
     * Maps view ids to their binding indices.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex;

    static {
        // Indices 4 to 21 come from ids; 0 to 3 (root, round image, user name, subtitle) are found
        // by tag.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.bg_pic, 4);
        viewIdIndex.put((int) R.id.inspiration_picture, 5);
        viewIdIndex.put((int) R.id.bg_info, 6);
        viewIdIndex.put((int) R.id.bg_pic2, 7);
        viewIdIndex.put((int) R.id.inspiration_picture2, 8);
        viewIdIndex.put((int) R.id.bg_title, 9);
        viewIdIndex.put((int) R.id.iv_back, 10);
        viewIdIndex.put((int) R.id.tv_title, 11);
        viewIdIndex.put((int) R.id.guideline, 12);
        viewIdIndex.put((int) R.id.bg_panel, 13);
        viewIdIndex.put((int) R.id.panel_message, 14);
        viewIdIndex.put((int) R.id.panel_placeholder, 15);
        viewIdIndex.put((int) R.id.panel_skip, 16);
        viewIdIndex.put((int) R.id.content_skip, 17);
        viewIdIndex.put((int) R.id.panel_like, 18);
        viewIdIndex.put((int) R.id.content_like, 19);
        viewIdIndex.put((int) R.id.bg_bottom, 20);
        viewIdIndex.put((int) R.id.btn_bottom, 21);
    }

    /**
     * Filled from tagged slots 2 and 3 here rather than passed to the superclass.
     */
    @NonNull
    public final TextView userNameView;
    @NonNull
    public final TextView subtitleView;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x10.
     */
    public long dirtyFlags = -1;

    public InspirationPictureItemBinding(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // mapBindings fills a 22-slot array with no included layouts, matching the highest index
        // 21 above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, viewIdIndex));
    }

    private InspirationPictureItemBinding(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root, final Object[] bindings) {
        // The 3 is the number of observed fields, one per LiveData handled in onFieldChange.
        super(bindingComponent, root, 3
                                         , (View) bindings[20]
                                         , (ConstraintLayout) bindings[6]
                                         , (ConstraintLayout) bindings[13]
                                         , (CardView) bindings[4]
                                         , (CardView) bindings[7]
                                         , (View) bindings[9]
                                         , (ConstraintLayout) bindings[21]
                                         , (ConstraintLayout) bindings[0]
                                         , (ConstraintLayout) bindings[19]
                                         , (ConstraintLayout) bindings[17]
                                         , (Guideline) bindings[12]
                                         , (InspirationPictureView) bindings[5]
                                         , (ImageView) bindings[8]
                                         , (ImageView) bindings[10]
                                         , (View) bindings[18]
                                         , (TextView) bindings[14]
                                         , (View) bindings[15]
                                         , (View) bindings[16]
                                         , (TextView) bindings[11]
                                         , (RoundImageView) bindings[1]);
        this.contentLayout.setTag(null);
        this.userNameView = (TextView) bindings[2];
        this.userNameView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.roundImage.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Starts the first pass, which registers observers on the model's LiveData once a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls inside all three masks in executeBindings (0x19, 0x1a, 0x1c), so a full
            // refresh rebinds every view.
            dirtyFlags = 0x00000010L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Variable id 33 is the only one handled; other ids return false, and a wrong type throws
        // in the cast.
        if (33 == variableId) {
            setViewModel((PictureLikeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final PictureLikeViewModel model) {
        this.mModel = model;
        synchronized (this) {
            // Bit 0x8 is also in all three masks, so a new model re-reads and re-registers all
            // three LiveData.
            dirtyFlags |= 0x00000008L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration in executeBindings;
        // any other id returns false so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPictureInfo((MutableLiveData<InspirationPictureInfo>) object, fieldId);
            case 1 :
                return onChangeModelMappedPictureInfo((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeModelLikesText((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelPictureInfo(MutableLiveData<InspirationPictureInfo> modelPictureInfo, int fieldId) {
        // Only fieldId 0 marks bit 0x1; a true result asks the base binding to rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMappedPictureInfo(LiveData<Boolean> modelMappedPictureInfo, int fieldId) {
        // Same pattern for the mapped flag, marking bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLikesText(LiveData<String> modelLikesText, int fieldId) {
        // Same pattern for the likes text, marking bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock so changes arriving mid-pass set bits
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final PictureLikeViewModel model = this.mModel;

        InspirationPictureInfo javaLangObjectNullModel = null;
        String likesText = null;
        String modelPictureInfoGetUserNameJava = null;
        LiveData<InspirationPictureInfo> modelPictureInfo = null;
        LiveData<Boolean> modelMappedPictureInfo = null;
        LiveData<String> modelLikesText = null;
        boolean pictureMapped = false;
        int mappedVisibility = 0;

        // 0x1f is the union of every bit, and each inner mask pairs one source bit with 0x8 and
        // 0x10: a likes-text change alone (0x4) reaches only the 0x1c branch and rebinds only the
        // subtitle.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                        if (model != null) {
                            // read model.pictureInfo
                            modelPictureInfo = model.pictureInfo;
                        }
                        // Registering even a null LiveData keeps slot 0 in step with the current
                        // model; with no model the name text ends up null.
                        updateLiveDataRegistration(0, modelPictureInfo);
                        // read model.pictureInfo.getValue()
                        javaLangObjectNullModel = (modelPictureInfo != null ? modelPictureInfo.getValue() : null);

                        // A null picture value leaves the name null, which clears the text.
                        if (javaLangObjectNullModel != null) {
                            // read model.pictureInfo.getValue().getUserName()
                            modelPictureInfoGetUserNameJava = javaLangObjectNullModel.getUserName();
                        }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (model != null) {
                            // read model.mappedPictureInfo
                            modelMappedPictureInfo = model.mappedPictureInfo;
                        }
                        updateLiveDataRegistration(1, modelMappedPictureInfo);


                        // read ViewDataBinding.safeUnbox(model.mappedPictureInfo.getValue())
                        pictureMapped = ViewDataBinding.safeUnbox((modelMappedPictureInfo != null ? modelMappedPictureInfo.getValue() : null));
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(pictureMapped) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                        // read (: View.INVISIBLE)
                        mappedVisibility = ((pictureMapped) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                        if (model != null) {
                            // read model.likesText
                            modelLikesText = model.likesText;
                        }
                        // Slot 2 is registered the same way, so a later likes change calls
                        // onFieldChange with id 2.
                        updateLiveDataRegistration(2, modelLikesText);

                        if (modelLikesText != null) {
                            // read model.likesText.getValue()
                            likesText = modelLikesText.getValue();
                        }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs only when picture info, the model or a full refresh is flagged.
            TextViewBindingAdapter.setText(this.userNameView, modelPictureInfoGetUserNameJava);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The name and the round image share the one visibility derived from the mapped flag.
            this.userNameView.setVisibility(mappedVisibility);
            this.roundImage.setVisibility(mappedVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null model or null likes value passes null, leaving the subtitle without text.
            TextViewBindingAdapter.setText(this.subtitleView, likesText);
        }
    }
}
