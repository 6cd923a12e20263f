/*
 * Keeps, in a static field set when the class loads, the BackgroundManager returned by
 * BackgroundManager.getInstance().
 */
package app.beauty.bean;

import app.collage3.BackgroundManager;

public final class FitDefaults {
    public static final FitDefaults NONE = null;
    /**
     * 背景管理器的共享实例
     */
    public static final BackgroundManager DEFAULT_CONFIG;

    static {
        BackgroundManager companion = BackgroundManager.Companion;
        DEFAULT_CONFIG = BackgroundManager.getInstance();
    }
}
