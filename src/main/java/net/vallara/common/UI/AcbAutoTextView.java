/*
 * Subclass of the auto-lines TextView that adds no behavior; its onDraw only delegates, so line
 * fitting happens exactly as in the parent.
 */
package net.vallara.common.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class AcbAutoTextView extends AcbAutoLinesTextView {
    public AcbAutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AcbAutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
