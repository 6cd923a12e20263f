package com.camera.photoeditor.edit.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.edit.menu.effect.EditorMenuItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import photo.collage.cn.R;

/**
 * One entry of the editor's tool menu: the tool's icon above its name, {@link #width} pixels
 * wide. A click reaches the adapter's item click listener.
 */
public class EditorItem extends AbstractFlexibleItem<EditorItem.ViewHolder> {
    public final EditorMenuItem menuItem;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    public EditorItem(EditorMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EditorItem && ((EditorItem) o).menuItem.equals(menuItem);
    }

    @Override
    public int hashCode() {
        return menuItem.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.editor_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = width;
        holder.itemView.setLayoutParams(params);
        holder.icon.setImageResource(menuItem.drawableRes);
        holder.name.setText(menuItem.showName);
    }

    public static class ViewHolder extends FlexibleViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            icon = view.findViewById(R.id.editor_item_icon);
            name = view.findViewById(R.id.editor_item_name);
        }
    }
}
