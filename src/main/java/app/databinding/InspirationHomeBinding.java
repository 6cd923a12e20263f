/*
 * Abstract data-binding base for an inspiration home screen. It keeps public references to
 * buttons, images, a round image, a recycler list and text views, and declares a fragment variable
 * and a loading flag whose setters a subclass implements. The constructor maps its arguments to
 * fields by position, and the @Bindable fields back the getters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;
import com.camera.photoeditor.community.widget.ButtonWithTextView;
import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class InspirationHomeBinding extends ViewDataBinding {

    @NonNull
    public final ButtonWithTextView btnLike;

    @NonNull
    public final TextStokeView tvPickPhoto;

    @NonNull
    public final ButtonWithTextView btnSkip;

    @NonNull
    public final AppCompatImageView ivPersonal;

    @NonNull
    public final ImageView ivReport;

    @NonNull
    public final RoundImageView roundImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvUser;

    /**
     * Some arguments are stored under other names: actionButton becomes btnLike, strokeText
     * tvPickPhoto, shareButton btnSkip, avatarImage ivPersonal, emptyImage ivReport and titleText
     * tvDelete. heroLayout and titleSpacer get no field.
     */
    public InspirationHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonWithTextView actionButton, TextStokeView strokeText, ButtonWithTextView shareButton
        , FrameLayout heroLayout, AppCompatImageView avatarImage, ImageView emptyImage
        , RoundImageView roundImage, RecyclerView recyclerView, Space titleSpacer
        , TextView titleText, TextView tvUser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLike = actionButton;
        this.tvPickPhoto = strokeText;
        this.btnSkip = shareButton;
        this.ivPersonal = avatarImage;
        this.ivReport = emptyImage;
        this.roundImage = roundImage;
        this.recyclerView = recyclerView;
        this.tvDelete = titleText;
        this.tvUser = tvUser;
    }


    

    public abstract void setFragment(@Nullable CommunityInspirationHomeFragment fragment);

    public abstract void setLoading(@Nullable Boolean loading);

    /**
     * Backing field for the fragment variable; getFragment returns it as is, null until something
     * assigns it.
     */
    @Bindable
    public CommunityInspirationHomeFragment mFragment;
    public CommunityInspirationHomeFragment getFragment() { return mFragment; }
    /**
     * Boxed Boolean backing the loading variable, so getLoading can return null as well as true or
     * false.
     */
    @Bindable
    public Boolean mLoading;
    public Boolean getLoading() { return mLoading; }

}
