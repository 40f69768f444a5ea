/*
 * The constants' order is what ties each one to its look, so keep both in step.
 */
package media.app.core.model;

/** The looks, in the order of VideoSaveController.setFilter's cases. */
public enum FilterType {
    NONE, COLOR, SOFT, VINTAGE, A, B, C, D, E, M1, M2, M3, M4, M5, M6, M7, M8, M9, M10, M11, M12, M13, M14, M15
}
