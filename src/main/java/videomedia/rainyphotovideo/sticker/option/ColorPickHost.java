/*
 * Marker interface with no methods for hosts of the circle palette; CircleColorAdapter casts it to
 * EditImageActivity.
 */
package videomedia.rainyphotovideo.sticker.option;

public interface ColorPickHost {
}
