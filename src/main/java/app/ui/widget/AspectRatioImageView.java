/*
 * ImageView that takes its width from the measure spec and sets its height to keep the drawable's
 * aspect ratio.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class AspectRatioImageView extends ImageView {

  public AspectRatioImageView(Context context) {
    super(context);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    // Integer math, multiplying first: width 300 with a 200 by 100 drawable gives 300 * 100 / 200
    // = 150.
    int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
    setMeasuredDimension(width, height);
  }
}
