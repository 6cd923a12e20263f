/*
 * Three template events, with ordinals 0 to 2 in the order listed.
 */
package app.bitmap;

public enum TemplateEvent {
    TEMPLATE_SHOW,
    TEMPLATE_SHOW_SUCCESS,
    TEMPLATE_CLICK;
}
