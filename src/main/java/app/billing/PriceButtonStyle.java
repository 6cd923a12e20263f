/*
 * A family of styles for a price button's TextView, where each subclass sets the view in applyTo.
 * ContinueStyle puts the billing_continue string on the view and is used through its shared
 * INSTANCE.
 */
package app.billing;

import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public abstract class PriceButtonStyle {

    public abstract void applyTo(
            @NotNull TextView view
    );


    public static final class ContinueStyle extends PriceButtonStyle {

        public static final ContinueStyle INSTANCE = new ContinueStyle();
        public ContinueStyle() {
            super((DefaultConstructorMarker) null);
        }

        @Override
        public void applyTo(@NotNull TextView view) {
            view.setText(R.string.billing_continue);
        }
    }

    /**
     * This is the only constructor, so each subclass passes a null marker.
     */
    public PriceButtonStyle(DefaultConstructorMarker marker) {
    }
}
