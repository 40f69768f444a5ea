/*
 * Converts an export progress count into a whole percentage and writes it to the save dialog's
 * text, bar and the controller's stored percent.
 */
package app.ui;

public class ProgressRunnable implements Runnable {
    public final int progress;
    public final ExportParams parent;
    public final int total;

    public ProgressRunnable(ExportParams exportParams, int i, int iTotal) {
        this.parent = exportParams;
        this.progress = i;
        this.total = iTotal;
    }

    @Override
    public void run() {
        // Float division, then truncation. For example, 45 of 90 gives 0.5 × 100 = 50, shown as
        // "50%".
        parent.saveController.progressText.setText(((int) (((float) this.progress / this.total) * 100.0f)) + "%");
        // The back-key confirm reads progressPercent and only lets the user leave once it is above
        // 0.
        this.parent.saveController.progressPercent = (int) (((float) this.progress / this.total) * 100.0f);

        this.parent.saveController.progressBar.setProgress(this.parent.saveController.progressPercent);
    }
}
