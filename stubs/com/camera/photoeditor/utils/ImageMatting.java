/*
 * Stand-in for the native image matting engine (outline matting and inpainting), which is not
 * part of this project. Plain CPU work with the members the app calls.
 */
package com.camera.photoeditor.utils;

import android.graphics.Bitmap;

public class ImageMatting {

    /**
     * Outline for the stroke points {x0,y0,x1,y1,...} in bitmap pixels: a start point, then
     * groups of four floats (quadratic control point, end point) that run smoothly through the
     * points and close the shape. Points outside the bitmap are clamped to it.
     */
    public float[] processWithMaskPoints(Bitmap bitmap, float[] points, float radius, float threshold) {
        int n = points.length / 2;
        if (n < 3) {
            return new float[0];
        }
        float w = bitmap.getWidth() - 1, h = bitmap.getHeight() - 1;
        float[] p = new float[n * 2];
        for (int i = 0; i < n; i++) {
            p[2 * i] = Math.max(0f, Math.min(w, points[2 * i]));
            p[2 * i + 1] = Math.max(0f, Math.min(h, points[2 * i + 1]));
        }
        float[] out = new float[2 + 4 * n];
        out[0] = (p[0] + p[2]) / 2f;
        out[1] = (p[1] + p[3]) / 2f;
        for (int i = 1; i <= n; i++) {
            int c = i % n, e = (i + 1) % n;
            out[4 * i - 2] = p[2 * c];
            out[4 * i - 1] = p[2 * c + 1];
            out[4 * i] = (p[2 * c] + p[2 * e]) / 2f;
            out[4 * i + 1] = (p[2 * c + 1] + p[2 * e + 1]) / 2f;
        }
        return out;
    }

    /**
     * Fills the area marked in {@code mask} (pixels with alpha) from its surroundings and writes
     * the whole result into {@code mask}. Holes are filled from the border inwards, each pixel
     * taking the mean of its already known neighbours.
     */
    public boolean inpaint(Bitmap src, Bitmap mask) {
        int w = src.getWidth(), h = src.getHeight();
        if (w != mask.getWidth() || h != mask.getHeight() || !mask.isMutable()) {
            return false;
        }
        int[] px = new int[w * h];
        int[] m = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        mask.getPixels(m, 0, w, 0, 0, w, h);
        boolean[] known = new boolean[w * h];
        int holes = 0;
        for (int i = 0; i < px.length; i++) {
            known[i] = (m[i] >>> 24) == 0;
            if (!known[i]) holes++;
        }
        if (holes == px.length) {
            return false;
        }
        while (holes > 0) {
            int[] next = px.clone();
            boolean[] filled = new boolean[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = y * w + x;
                    if (known[i]) continue;
                    int a = 0, r = 0, g = 0, b = 0, c = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int nx = x + dx, ny = y + dy;
                            if (nx < 0 || ny < 0 || nx >= w || ny >= h || !known[ny * w + nx]) continue;
                            int v = px[ny * w + nx];
                            a += v >>> 24; r += (v >> 16) & 0xff; g += (v >> 8) & 0xff; b += v & 0xff;
                            c++;
                        }
                    }
                    if (c > 0) {
                        next[i] = (a / c) << 24 | (r / c) << 16 | (g / c) << 8 | (b / c);
                        filled[i] = true;
                    }
                }
            }
            for (int i = 0; i < filled.length; i++) {
                if (filled[i]) { known[i] = true; holes--; }
            }
            px = next;
        }
        mask.setPixels(px, 0, w, 0, 0, w, h);
        return true;
    }
}
