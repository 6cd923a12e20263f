/*
 * Handles a tap on a gift-code row. It first stores a boolean "clicked" flag in DialogPrefs'
 * store, then opens WebViewActivity on the item's url. The activity is started with the context of
 * the tapped row's view.
 */
package app.home.template;

import android.content.Context;
import android.view.View;

import app.dialog.DialogPrefs;
import app.edit.adapter.BindingViewHolder;

import com.camera.photoeditor.ui.web.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GiftCodeClickListener implements View.OnClickListener {
    public final GiftCodeItem codeItem;
    public final BindingViewHolder holder;

    public GiftCodeClickListener(GiftCodeItem giftCodeItem, BindingViewHolder bindingViewHolder) {
        this.codeItem = giftCodeItem;
        this.holder = bindingViewHolder;
    }

    @Override
    public final void onClick(View view) {
        DialogPrefs dialogPrefs = DialogPrefs.INSTANCE;
        // Written before the page opens, so the flag is recorded even if starting the activity
        // fails.
        DialogPrefs.mmkvStore.putBoolean("pref_template_gift_code_click", true);
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
        // The row's context starts the activity, so this only works while the holder is bound to a
        // view.
        companion.start(context, this.codeItem.url, true);
    }
}
