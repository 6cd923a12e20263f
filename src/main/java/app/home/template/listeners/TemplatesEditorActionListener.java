/*
 * Runs a template search when the keyboard's search action fires on the templates screen. It reads
 * and normalises the text in searchEdit, resets the tag strip and selectedTag to the first entry,
 * "All", and filters all templates by the keyword. The matches are shown through setTemplates.
 * Other editor actions are left unhandled.
 */
package app.home.template.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.collage3.TemplateDataManager;

import com.camera.photoeditor.edit.bean.TemplateInfo;
import com.camera.photoeditor.ui.home.template.TemplatesFragment;

public final class TemplatesEditorActionListener implements TextView.OnEditorActionListener {
    public final TemplatesFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false for other actions lets the text view apply its default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        TemplatesFragment templatesFragment = this.fragment;
        int tabIndex = TemplatesFragment.DEFAULT_INDEX;
        EditText editText = templatesFragment.getMBinding().searchEdit;
        Editable text = editText.getText();
        String keyword;
        // A null Editable or null text becomes an empty keyword, which keeps every template.
        if (text == null || (keyword = text.toString()) == null) {
            keyword = "";
        }
        // The keyword is read before hideKeyboard below clears the field.
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        // Every search resets the tags to position 0 and reloads "All", whatever tag was selected
        // before; a keyword then keeps only the templates whose name or shown name holds it.
        templatesFragment.hideKeyboard();
        templatesFragment.tagAdapter.clearSelection();
        templatesFragment.tagAdapter.toggleSelection(0);
        templatesFragment.tagAdapter.smoothScrollToPosition(0);
        templatesFragment.tagAdapter.notifyDataSetChanged();
        templatesFragment.selectedTag = "All";
        // Example: typing " Love " gives the key "love", which matches an element name such as
        // "LoveFrame" or a shown name such as "Love Story"; a blank key matches all templates.
        List<TemplateInfo> found = new ArrayList<>();
        for (TemplateInfo info : TemplateDataManager.INSTANCE.getTemplatesByTag("All")) {
            if (TextUtils.isEmpty(key) || info.getElementName().toLowerCase(Locale.ROOT).contains(key)
                    || info.getElementShowName().toLowerCase(Locale.ROOT).contains(key)) {
                found.add(info);
            }
        }
        // The result replaces the list even when it is empty, so a search with no matches shows an
        // empty list.
        templatesFragment.setTemplates(found);
        return true;
    }

    public TemplatesEditorActionListener(TemplatesFragment templatesFragment) {
        this.fragment = templatesFragment;
    }
}
