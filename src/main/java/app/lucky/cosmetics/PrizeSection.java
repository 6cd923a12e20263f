package app.lucky.cosmetics;

import android.view.View;
import android.widget.TextView;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;
import org.jetbrains.annotations.NotNull;
import photo.collage.cn.R;

/**
 * A titled section of the prizes list; its prizes show below the title (expanded from the start).
 */
public final class PrizeSection extends AbstractExpandableItem<PrizeSection.TitleHolder, IFlexible> {
    @NotNull
    public final String title;

    public PrizeSection(@NotNull String title) {
        this.title = title;
        setExpanded(true);
    }

    public void add(@NotNull IFlexible item) {
        addSubItem(item);
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_expand_lucky_item;
    }

    @Override
    public TitleHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new TitleHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, TitleHolder holder, int position, List payloads) {
        ((TextView) holder.itemView).setText(this.title);
    }

    public static final class TitleHolder extends ExpandableViewHolder {
        public TitleHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
    }
}
