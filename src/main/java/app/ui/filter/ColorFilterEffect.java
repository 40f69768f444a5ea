package app.ui.filter;

/** Stronger colours: saturation 1.6. */
public class ColorFilterEffect extends FilterEffect {
    public ColorFilterEffect() {
        this.matrix.setSaturation(1.6f);
    }
}
