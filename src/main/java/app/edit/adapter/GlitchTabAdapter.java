/*
 * RecyclerView adapter that lists glitch tabs by name, with one tab selected at a time. Each bind
 * attaches a GlitchItemClickListener, and that listener shares selectedPosition with this adapter.
 * On a tap it reports the item's elementName to the listener and refreshes the old and new rows.
 * onBindViewHolder then reads selectedPosition to set each tab's selected state.
 */
package app.edit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.EditorFilterTabBinding2;
import app.edit.menu.effect.MenuOption;
import app.photoeditor.glitch.GlitchNameListener;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterTabView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class GlitchTabAdapter extends RecyclerView.Adapter<GlitchTabAdapter.TabHolder> {
    @NotNull
    public final List<MenuOption> items;
    @NotNull
    public final GlitchNameListener listener;
    /**
     * Index of the selected tab; it is never set in the constructor, so it starts at 0 and the
     * first tab shows as selected until a tap changes it.
     */
    public int selectedPosition;

    @Override
    public void onBindViewHolder(@NotNull TabHolder holder, int position) {
        // The holder's current adapter position is used for both the selection check and the name
        // lookup, rather than the position parameter.
        holder.tabView.setSelected(holder.getAdapterPosition() == this.selectedPosition);
        holder.tabView.setName(this.items.get(holder.getAdapterPosition()).elementShowName);
        // A fresh listener is attached on every bind and replaces the one left on the reused view.
        holder.tabView.setOnClickListener(new GlitchItemClickListener(this, holder));
    }

    @Override
    @NotNull
    public TabHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView adds the row view itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_editor_glitch_tab, parent, false);
        return new TabHolder((EditorFilterTabBinding2) inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public GlitchTabAdapter(@NotNull List<MenuOption> items, @NotNull GlitchNameListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public static final class TabHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final EditorFilterTabBinding2 binding;
        @NotNull
        public final EditorFilterTabView tabView;

        public TabHolder(@NotNull EditorFilterTabBinding2 editorFilterTabBinding) {
            super(editorFilterTabBinding.getRoot());
            this.binding = editorFilterTabBinding;
            // Looked up by id under the binding root and cast; if the layout has no R.id.tab_view,
            // tabView is null.
            View findViewById = this.binding.getRoot().findViewById(R.id.tab_view);
            this.tabView = (EditorFilterTabView) findViewById;
        }
    }
}
