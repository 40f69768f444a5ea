package app.ui.filter;

/** Leaves the colours as they are (identity matrix). */
public class NoFilterEffect extends FilterEffect {
}
