/*
 * Text watcher for the change-name field. It shows the current length against the fragment's
 * maxNameLength and restyles the counter when the limit is reached. Only afterTextChanged does any
 * work.
 */
package app.community.inspiration.personal;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;


import com.camera.photoeditor.community.inspiration.personal.PersonalChangeNameFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class NameLengthWatcher implements TextWatcher {
    public final PersonalChangeNameFragment fragment;

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
        // A null editable leaves the counter unchanged.
        if (editable != null) {
            // The counter text is the length, a slash, then the limit; 7 characters with a limit
            // of 20 gives "7/20".
            this.fragment.getBinding().setCount(editable.length() + "/" + this.fragment.maxNameLength);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onClickText: ");
            stringBuilder.append(editable.length());
            stringBuilder.append('/');
            stringBuilder.append(this.fragment.maxNameLength);
            Log.d("fragment", stringBuilder.toString());
            // At or above the limit the counter turns bold in one fixed colour; 20/20 is
            // highlighted, while 19/20 is not.
            if (editable.length() >= this.fragment.maxNameLength) {
                this.fragment.getBinding().countText.setTextColor(Color.parseColor("#ff667f"));
                TextView textView = this.fragment.getBinding().countText;
                Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.tvCount");
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                // Returning here keeps the plain style below from overwriting the highlight.
                return;
            }
            // Below the limit the regular typeface and the other fixed colour are set again. This
            // undoes an earlier highlight when the text gets shorter.
            TextView textView = this.fragment.getBinding().countText;
            Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.tvCount");
            textView.setTypeface(Typeface.DEFAULT);
            this.fragment.getBinding().countText.setTextColor(Color.parseColor("#141414"));
        }
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
    }

    public NameLengthWatcher(PersonalChangeNameFragment personalChangeNameFragment) {
        this.fragment = personalChangeNameFragment;
    }
}
