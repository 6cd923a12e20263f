package app.animation;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Timing state of the lucky-box animation, plus the animator and the item
 * currently being animated.
 */
public final class BounceState {

    /** The items of the game. */
    @NotNull
    public final List<LuckyItem> entries = new ArrayList<LuckyItem>();

    /**
     * Whether the animation is currently running (not paused).
     */
    public boolean running = true;

    /**
     * Time base in ms for the animations; grows by the length of each pause when
     * the animation is resumed.
     */
    public long duration = 2000;

    /**
     * Uptime ([SystemClock.uptimeMillis]) of the last [setRunning] toggle.
     */
    public long toggledAt;

    /**
     * Uptime at which the animation was last paused.
     */
    public long pausedAt;

    /**
     * The animator currently running; cleared when it ends.
     */
    @Nullable
    public UnitValueAnimator listener;
    /**
     * The item currently being animated; cleared by [AnimationEndListener] when the
     * animation ends.
     */
    @Nullable
    public LuckyItem current;

    /** Elapsed time used to drive the wave and scroll values. */
    private long elapsed() {
        return running ? duration : (toggledAt - pausedAt) + duration;
    }

    /** Bob offset: moves back and forth between 0 and 3 along a smoothstep curve. */
    public final float computeWave() {
        float t = elapsed();
        // The value 3 is both the smoothstep constant and the amplitude, so changing it alters the
        // curve's shape, height and period together.
        final float bounce = 3f;
        // For example, t = 2000 gives 2000 * 1.6 / 1000 / 3, which is about 1.067 periods.
        float phase = t * 1.6f / 1000f / bounce;
        int floorByTwo = (int) (float) Math.floor(phase); // Number of whole periods.
        // Here 1.067 splits into period 1 and remains of about 0.067, always within [0, 1).
        float remains = phase - floorByTwo;
        // Smoothstep of the position within the current period.
        float hermite = (bounce - 2f * remains) * (remains * remains);
        // Reverse the wave in the odd periods.
        if (floorByTwo % 2 == 0) {
            // Even periods rise from 0 to 3. With remains 0.5 the smoothstep is 0.5, giving 1.5.
            hermite *= bounce;
        } else {
            // Odd periods fall from 3 back to 0, so the value stays continuous where periods meet.
            hermite = bounce * (1f - hermite);
        }
        return hermite;
    }

    /** Scroll offset, linear in the elapsed time. */
    public final float computeScroll() {
        // For example, 2000 ms gives 2000 * 0.56 / 1000 = 1.12.
        return elapsed() * 0.56f / 1000f;
    }

    /**
     * Toggles whether the animation is running; on resume the paused span is added
     * to [duration].
     */
    public final void setRunning(boolean running) {
        // Passing the current state again does nothing, so a second pause keeps the first
        // pausedAt.
        if (this.running != running) {
            this.running = running;
            // Uptime stops during deep sleep, so time spent asleep is not added to the paused
            // span.
            long now = SystemClock.uptimeMillis();
            toggledAt = now;
            if (running) {
                // The paused span is added on resume, for example 2000 + (10500 - 10000) = 2500.
                duration = (this.duration + now) - pausedAt;
            } else {
                pausedAt = now;
            }
        }
    }

}
