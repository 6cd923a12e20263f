/*
 * TextView that, on its first draw, sets its line count to the number of whole lines that fit in
 * its measured height.
 */
package net.vallara.common.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class AcbAutoLinesTextView extends TextView {
    public AcbAutoLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AcbAutoLinesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean linesApplied = false;

    @Override
    public void onDraw(Canvas canvas) {
        // Any exception thrown here is swallowed, so that frame draws nothing.
        try {
            if (!linesApplied) {
                int height = getMeasuredHeight();
                int lineHeight = getLineHeight();
                // Integer division rounds down: a 100 px view with 30 px lines gets 3 lines, and a
                // view shorter than one line still gets 1.
                int newLines = height / lineHeight;
                if (newLines == 0) newLines = 1;

                setLines(newLines);
                linesApplied = true;
            }
            super.onDraw(canvas);
        } catch (Exception ignore) {
        }
    }
}
