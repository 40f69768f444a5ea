/*
 * Feeds a seek bar's progress to the filter intensity of the activity's static photo editor view;
 * touch start and stop do nothing.
 */
package app.editor;

import android.widget.SeekBar;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class FilterIntensityListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public FilterIntensityListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Dividing by 100 turns progress into a fraction: progress 75 becomes 0.75.
        EditImageActivity.photoEditorView.setFilterIntensity(i / 100.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
