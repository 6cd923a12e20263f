/*
 * Describes a bound personal center screen with two bindable variables: the PersonalCenterFragment
 * and a PersonalViewModel as user state. It holds final references to the name, avatar,
 * background, header, post list, empty state, title, count and follow views. The constructor
 * forwards the binding component, root and field count to ViewDataBinding and stores those views.
 * Both setters are abstract and left to the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.community.inspiration.personal.PersonalViewModel;

import com.camera.photoeditor.community.inspiration.personal.PersonalCenterFragment;
import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class PersonalCenterBinding extends ViewDataBinding {
  @Bindable
  public PersonalCenterFragment mFragment;
  public PersonalCenterFragment getFragment() { return mFragment; }

  @Bindable
  public PersonalViewModel mUserState;
  public PersonalViewModel getUserState() { return mUserState; }

  @NonNull
  public final TextStokeView nameView;

  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final RoundImageView backgroundView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextStokeView titleView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final AppCompatTextView followText;

  /**
   * avatarView and followIcon are both AppCompatImageView, headerLayout, titleLayout and
   * emptyLayout are all ConstraintLayout, and nameView and titleView are both TextStokeView, so a
   * wrong order compiles but stores the wrong view.
   */
  public PersonalCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextStokeView nameView, AppCompatImageView avatarView, AppCompatImageView followIcon,
      RoundImageView backgroundView, ConstraintLayout headerLayout,
      ConstraintLayout titleLayout, RecyclerView postList, ConstraintLayout emptyLayout,
      TextStokeView titleView, TextView countText, AppCompatTextView followText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.backgroundView = backgroundView;
    this.headerLayout = headerLayout;
    // The postList argument is exposed as recyclerView.
    this.recyclerView = postList;
    this.emptyLayout = emptyLayout;
    this.titleView = titleView;
    this.countText = countText;
    this.followText = followText;
  }

  public abstract void setFragment(@Nullable PersonalCenterFragment fragment);

  public abstract void setUserState(@Nullable PersonalViewModel userState);
}
