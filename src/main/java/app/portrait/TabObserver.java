/*
 * Observer of the select mode that highlights the matching tab through
 * PortraitSelectFragment.selectTab: ALL maps to tvAll and PERSON to textFour.
 */
package app.portrait;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.ui.portrait.PortraitSelectFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TabObserver<T> implements Observer {
    public final PortraitSelectFragment fragment;

    @Override
    public void onChanged(Object it) {
        SelectMode mode = (SelectMode) it;
        // A null mode throws from Intrinsics.throwNpe before any tab changes.
        if (mode == null) {
            Intrinsics.throwNpe();
        }

        // Both SelectMode values have cases, so the default branch is never reached.
        switch (mode) {
            case ALL: {
                PortraitSelectFragment fragment = this.fragment;
                TextView tab = fragment.getBinding().tvAll;
                Intrinsics.checkExpressionValueIsNotNull(tab, "mBinding.tvAll");
                PortraitSelectFragment.selectTab(fragment, tab);
                break;
            }
            case PERSON: {
                PortraitSelectFragment cutoutFragment = this.fragment;
                TextView tab = cutoutFragment.getBinding().textFour;
                // The check message calls this view mBinding.tvPerson; an absent view throws
                // before selectTab runs.
                Intrinsics.checkExpressionValueIsNotNull(tab, "mBinding.tvPerson");
                PortraitSelectFragment.selectTab(cutoutFragment, tab);
                break;
            }
            default:
                // do nothing
                break;
        }

    }

    public TabObserver(PortraitSelectFragment fragment) {
        this.fragment = fragment;
    }
}
