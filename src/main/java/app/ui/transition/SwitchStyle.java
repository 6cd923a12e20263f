/*
 * Names the swap animations; each constant holds one shared animation instance, and ALL_STYLES
 * caches the constants in order.
 */
package app.ui.transition;

public enum SwitchStyle {
    SwitchStyle1(new SlideSwitch()),
    SwitchStyle2(new InstantSwitch());

    public static SwitchStyle[] ALL_STYLES = values();

    public SwitchAnimation animation;

    SwitchStyle(SwitchAnimation animation) {
        this.animation = animation;
    }
}
