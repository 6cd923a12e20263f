/*
 * Lock levels; callers compare ordinals, so the declaration order matters.
 */
package app.edit.menu.effect;

public enum EffectLevel {
    Free,
    Pro,
    Video,
    LimitFree
}
