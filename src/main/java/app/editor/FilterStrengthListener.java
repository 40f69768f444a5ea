/*
 * Sets the filter intensity of the activity's static photo editor view from a seek bar, with the
 * same mapping as FilterIntensityListener; the touch callbacks are empty.
 */
package app.editor;

import android.widget.SeekBar;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class FilterStrengthListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public FilterStrengthListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress 30 gives intensity 0.3.
        EditImageActivity.photoEditorView.setFilterIntensity(i / 100.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
