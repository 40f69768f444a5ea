/*
 * Calls PermissionFragment.openAppSettings for its fragment from any button of the dialog it is
 * attached to, ignoring which button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

import videomedia.rainyphotovideo.Utils.PermissionFragment;

public class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final PermissionFragment fragment;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PermissionFragment.openAppSettings(fragment);
    }

    public PermissionDialogClickListener(PermissionFragment fragment) {
        this.fragment = fragment;
    }
}
