/*
 * Lists seven kinds of layer a template can contain, in declaration order.
 */
package app.effect.sticker;

public enum TemplateLayerType {

    Background,

    BackgroundSticker,

    Picture,

    Foreground,

    WaterMask,

    ForegroundSticker,

    Freedom,
}
