/*
 * Works out, per key, which frame of an animated sticker to show at a given timestamp. nextFrames
 * reads or creates an AnimState for the key, then either starts playback when the sticker's motion
 * is active or advances the frame from the time elapsed, and writes the state back into the shared
 * map. isMotionActive checks whether the sticker's motion type is present in the caller's flag
 * bits, and it gates starting, continuing repeat stickers, and resetting after the loops run out.
 */
package app.effect.live;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.face.sticker.MotionType;
import app.face.sticker.StickerInfo2;
import app.camera.frame.Texture;

import kotlin.NoWhenBranchMatchedException;

public final class AnimationStateTracker {

    /**
     * One entry per key, created on the first call for that key; this class never removes entries.
     */
    public final Map<String, AnimState> states = new LinkedHashMap<>();

    /**
     * Returns a one-element list holding the frame to draw, or null when nothing is drawn this
     * call: the sticker is incomplete, a start is not yet due, the motion is absent, the loop
     * count is used up, or a start was just deferred.
     */
    public final ArrayList<Texture> nextFrames(StickerInfo2 sticker, String key, long motionFlags, long timestamp) {
        if (!sticker.isComplete()) {
            return null;
        } else {
            ArrayList<Texture> frames = null;
            AnimState state = this.states.get(key);
            // A fresh state is not playing, so a new key always goes to the start branch below.
            if (state == null) {
                state = new AnimState();
            }

            if (state.playing) {
                // updateTime is only written when playback starts, so this holds frames back until
                // that start time has passed.
                if (timestamp <= state.updateTime) {
                    return null;
                }

                // Non-repeating stickers keep advancing once started even if the motion stops;
                // repeating ones stop as soon as the motion is gone.
                if (!sticker.isRepeat() || this.isMotionActive(motionFlags, sticker.getMotionType())) {
                    // Whole frame periods since startTime. For example, duration 40, startTime
                    // 1000 and timestamp 1130 give 3. With currentFrame 2 of 4 frames, nextFrame
                    // is (2+3)%4 = 1 and startTime moves to 1120, which keeps the 10 ms remainder
                    // for the next call.
                    int elapsedFrames = (int) ((timestamp - state.startTime) / sticker.getDuration());
                    int nextFrame = (state.currentFrame + elapsedFrames) % sticker.getFrameCount();
                    long elapsedTime = sticker.getDuration() * elapsedFrames;
                    long newStartTime = state.startTime + elapsedTime;
                    // Crossing past the last frame counts one loop, even if the jump wrapped more
                    // than once; in the example 2+3 >= 4 adds one.
                    if (sticker.getLoopCount() > 0 && state.currentFrame + elapsedFrames >= sticker.getFrameCount()) {
                        state.loopsPlayed++;
                    }

                    state.startTime = newStartTime;
                    // The frame returned is the one that was current before this advance, so the
                    // output lags nextFrame by one step.
                    if (sticker.getLoopCount() <= 0 || state.loopsPlayed < sticker.getLoopCount()) {
                        frames = new ArrayList<>();
                        int previousFrame = state.previousFrame = state.currentFrame;
                        state.currentFrame = nextFrame;
                        frames.add(sticker.getFrame(previousFrame));
                    } else if (!this.isMotionActive(motionFlags, sticker.getMotionType())) {
                        state.loopsPlayed = 0;
                        state.playing = false;
                    }
                } else {
                    state.playing = false;
                }
            } else {
                if (!this.isMotionActive(motionFlags, sticker.getMotionType())) {
                    return null;
                }

                // A non-positive speed starts at once and shows frame 0 on this same call.
                if (sticker.getSpeed() <= 0) {
                    state.updateTime = timestamp;
                    state.startTime = timestamp;
                    state.previousFrame = 0;
                    state.currentFrame = 0;
                    state.playing = true;
                    state.loopsPlayed = 0;
                    this.states.put(key, state);
                    ArrayList<Texture> firstFrames = new ArrayList<>();
                    firstFrames.add(sticker.getFrame(state.previousFrame));
                    return firstFrames;
                }

                state.playing = true;
                // Otherwise the start is deferred by speed milliseconds from the wall clock, and
                // this call returns null.
                state.updateTime = System.currentTimeMillis() + sticker.getSpeed();
                state.startTime = state.updateTime;
                state.previousFrame = 0;
                state.currentFrame = 0;
                state.loopsPlayed = 0;
            }

            this.states.put(key, state);

            return frames;
        }
    }

    // The first motion type always matches; each other one tests its own bit of the motion flags.
    public final boolean isMotionActive(long motionFlags, MotionType motionType) {
        // Branches on MotionType's declaration order, so reordering its constants changes which
        // flag bit each one tests; the lowest bit is never checked.
        switch (motionType.ordinal()) {
            case 0:
                return true;
            case 1:
                return (motionFlags & 2L) > 0L;
            case 2:
                return (motionFlags & 4L) > 0L;
            case 3:
                return (motionFlags & 8L) > 0L;
            case 4:
                return (motionFlags & 16L) > 0L;
            case 5:
                return (motionFlags & 32L) > 0L;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Mutable playback state for one key, changed only by nextFrames.
     */
    public final class AnimState {

        public long startTime;

        public int previousFrame;

        public int currentFrame;

        public long updateTime;

        public int loopsPlayed;

        public boolean playing;
    }
}
