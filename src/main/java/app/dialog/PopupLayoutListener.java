/*
 * Runs on every global layout pass of the tooltip and positions its triangle and content around
 * the anchor's screen location held by the owner. It first centres the triangle on the anchor. It
 * then moves the content along the axis chosen by direction. Finally it places the content on the
 * other axis: centred on the triangle when half its size fits inside both margins, otherwise
 * pinned to the margin on the side with less room.
 */
package app.dialog;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.bitmap.ScreenMetrics;

/**
 * Places the arrow and the content of the tooltip around its anchor once laid out.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TooltipDialog owner;

    public PopupLayoutListener(TooltipDialog tooltipDialog) {
        this.owner = tooltipDialog;
    }

    @Override
    public final void onGlobalLayout() {
        float statusBarOffset;
        TooltipDialog tooltipDialog = this.owner;
        int[] anchorLocation = tooltipDialog.anchorLocation;
        // With a notch nothing is subtracted; without one, every y is lifted by the status bar
        // height.
        if (tooltipDialog.hasNotch()) {
            statusBarOffset = 0.0f;
        } else {
            statusBarOffset = tooltipDialog.getStatusBarHeight();
        }
        ImageView imageView = this.owner.triangleView;
        // Halving uses integer division; anchor x 300 with a triangle 25 wide puts the triangle at
        // 300-12=288.
        imageView.setX(anchorLocation[0] - imageView.getWidth() / 2);
        ImageView imageView2 = this.owner.triangleView;
        imageView2.setY(anchorLocation[1] - imageView2.getHeight() / 2 - statusBarOffset);
        // Directions 0 and 4 put the content above the anchor, 1 below it, 2 to its left and 3 to
        // its right.
        switch (this.owner.direction) {
            case 0:
            case 4:
                LinearLayout contentLayout = this.owner.contentLayout;
                contentLayout.setY(anchorLocation[1] - contentLayout.getHeight() - statusBarOffset - this.owner.triangleView.getHeight() / 2);
                ImageView imageView3 = this.owner.triangleView;
                // For content above the anchor, the triangle is moved up a further 1 dp.
                imageView3.setY(anchorLocation[1] - imageView3.getHeight() / 2 - statusBarOffset - ScreenMetrics.dpToPx(1.0f));
                break;
            case 1:
                this.owner.contentLayout.setY(anchorLocation[1] - this.owner.triangleView.getHeight() / 2 - statusBarOffset + this.owner.triangleView.getHeight());
                break;
            case 2:
                LinearLayout linearLayout = this.owner.contentLayout;
                linearLayout.setX(anchorLocation[0] - linearLayout.getWidth() - this.owner.triangleView.getWidth() / 2);
                break;
            case 3:
                this.owner.contentLayout.setX(this.owner.triangleView.getWidth() / 2 + anchorLocation[0]);
                break;
        }
        int position;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.contentLayout.getLayoutParams();
        switch (this.owner.direction) {
            case 2:
            case 3:
                // Places left or right tooltips vertically. Example: triangle centre y 500,
                // content height 300, available height 1800, margins 20. Room above is 480 and
                // room below is 1280, both at least 150, so the content y becomes 350.
                int y = (int) (this.owner.triangleView.getY() + this.owner.triangleView.getHeight() / 2);
                int height = this.owner.contentLayout.getHeight();
                int heightBelow = this.owner.getAvailableHeight() - y;
                int topMargin = layoutParams.topMargin;
                int roomAbove = y - topMargin;
                int roomBelow = heightBelow - layoutParams.bottomMargin;
                int halfHeight = height / 2;
                if (halfHeight <= roomAbove && halfHeight <= roomBelow) {
                    position = y - halfHeight;
                } else if (roomAbove > roomBelow) {
                    // More room above means the lack of room is below, so the content's bottom
                    // sits on the bottom margin.
                    position = this.owner.getAvailableHeight() - (height + layoutParams.bottomMargin);
                } else {
                    position = topMargin;
                }
                this.owner.contentLayout.setY(position);
                return;
            case 0:
            case 1:
            case 4:
                position = (int) (this.owner.triangleView.getX() + this.owner.triangleView.getWidth() / 2);
                int width = this.owner.contentLayout.getWidth();
                int widthRight = this.owner.getScreenWidth() - position;
                // This reduces to the triangle centre x, since screen width minus (screen width
                // minus x) equals x.
                int widthLeft = this.owner.getScreenWidth() - widthRight;
                int leftMargin = layoutParams.leftMargin;
                int roomLeft = widthLeft - leftMargin;
                int roomRight = widthRight - layoutParams.rightMargin;
                int halfWidth = width / 2;
                // Example: centre x 100, content width 400, screen width 1080, margins 16. Room
                // left is 84, which is less than 200, and room right is 964, which is larger, so
                // the content x becomes leftMargin 16.
                if (halfWidth <= roomLeft && halfWidth <= roomRight) {
                    position -= halfWidth;
                } else if (roomLeft > roomRight) {
                    position = this.owner.getScreenWidth() - (width + layoutParams.rightMargin);
                } else {
                    position = leftMargin;
                }
                this.owner.contentLayout.setX(position);
                return;
            default:
                return;
        }
    }
}
