/*
 * Finishes a frame load for a MediaController. It clears the request's pendingTask and puts the
 * controller in state 2. Only when a playback callback is registered does it report progress 1.0
 * and then pass the stored errorCode and index to dispatchError. The completed flag is not
 * consulted.
 */
package app.ui;

import app.ui.frames.FrameSource;

public class ProcessFinishListener implements FrameSource.LoadListener {
    public final int index;
    public final FrameSource request;
    public final MediaController host;
    public final int errorCode;

    public ProcessFinishListener(MediaController host, FrameSource request, int errorCode, int index) {
        this.host = host;
        this.request = request;
        this.index = index;
        this.errorCode = errorCode;
    }

    @Override
    public void onLoaded(boolean completed) {

        this.request.pendingTask = null;
        this.host.setState(2);
        MediaController.PlaybackCallback callback = this.host.callback;
        if (callback != null) {
            callback.onProgress(this.host, 1.0F);
            this.host.dispatchError(errorCode, index);
        }

    }
}
