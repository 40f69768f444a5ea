package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;
import videomedia.rainyphotovideo.Utils.EditImage.View.DegreeSeekBar;

/**
 * Sets the picked adjustment to the bar's value and shows the photo with it.
 */
public class DegreeListener implements DegreeSeekBar.OnDegreeChangeListener {
    public final EditImageActivity activity;

    public DegreeListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int currentDegrees) {
        activity.adjustAdapter.setCurrentValue(currentDegrees);
        activity.brushController.glSurfaceView.setFilterWithConfig(activity.adjustAdapter.getFilterConfig());
    }

}
