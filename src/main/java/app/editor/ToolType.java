/*
 * Tool identifiers; ToolAdapter lists eight of them and acts on each one through its switch.
 */
package app.editor;

public enum ToolType {
    NONE,
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    CROP,
    STICKER,
    ADJUST,
    OVERLAY,
    INSTA,
    SPLASH,
    BLUR,
    MOSAIC,
    BEAUTY,
    LAYOUT,
    BORDER,
    RATIO,
    BACKGROUND,
    ROTATE,
    H_FLIP, V_FLIP, REPLACE, PIECE, COLOR, BLEND
}
