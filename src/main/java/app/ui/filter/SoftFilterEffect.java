package app.ui.filter;

/** Softer picture: lower contrast, a little brighter and less saturated. */
public class SoftFilterEffect extends FilterEffect {
    public SoftFilterEffect() {
        float c = 0.8f;
        float t = 40f;
        this.matrix.setSaturation(0.8f);
        this.matrix.postConcat(new android.graphics.ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0}));
    }
}
