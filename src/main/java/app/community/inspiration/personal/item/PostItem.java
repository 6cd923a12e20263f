package app.community.inspiration.personal.item;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.editor.group.BaseItemBinder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import photo.collage.cn.R;

/**
 * An empty cell of the personal center's post grid, shown until the user's posts arrive.
 */
public class PostItem extends BaseItemBinder {

    @Override
    public int getLayoutRes() {
        return R.layout.item_personal_center;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
    }
}
