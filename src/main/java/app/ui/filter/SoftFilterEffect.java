package app.ui.filter;

/** Softer picture: lower contrast, a little brighter and less saturated. */
public class SoftFilterEffect extends FilterEffect {
    public SoftFilterEffect() {
        grade(0.8f, 0.8f, 0.8f, 0.8f, 40, 40, 40);
    }
}
