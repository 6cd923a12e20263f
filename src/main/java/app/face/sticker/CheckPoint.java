/*
 * A numbered face point with its own x and y. getIndex refuses a negative index by throwing a
 * RuntimeException whose message includes the bad value.
 */
package app.face.sticker;

import app.helpers.AppHelpers;

public final class CheckPoint {
    public final int index;
    public final double x;
    public final double y;

    public CheckPoint(int index, double x, double y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public final int getIndex() {
        // The index field stays public, so the check applies only to reads through getIndex.
        if (this.index >= 0) {
            return this.index;
        }

        throw new RuntimeException(
                AppHelpers.newBuilderTwo(
                "place check point index rang , ",
                "index must be greater than or equal to 0 ; current index : ")
                  .append(this.index)
                .toString());
    }
}
