package app.editor;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;
import videomedia.rainyphotovideo.Utils.EditImage.View.DegreeSeekBar;

/**
 * Holds the activity but declares no callback methods of its own.
 */
public class DegreeListener implements DegreeSeekBar.OnDegreeChangeListener {
    public final EditImageActivity activity;

    public DegreeListener(EditImageActivity activity) {
        this.activity = activity;
    }
}
