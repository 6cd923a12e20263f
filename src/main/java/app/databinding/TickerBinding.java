/*
 * Abstract binding that receives a TickerView, an ImageView and a Space from its subclass and
 * keeps the TickerView as its single field, ticker.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.robinhood.ticker.TickerView;

public abstract class TickerBinding extends ViewDataBinding {

    @NonNull
    public final TickerView ticker;

    public TickerBinding(Object _bindingComponent, View _root, int _localFieldCount, TickerView ticker, ImageView unlockAd, Space tickerPlaceholder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ticker = ticker;
    }

}
