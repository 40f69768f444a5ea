/*
 * Asks for read and write external storage at runtime through Dexter and, once both are granted,
 * switches a hosting HomeActivity from its permission layout to its main layout. The request
 * starts from the allow button and again from onActivityResult, so returning from the settings
 * screen opened by openAppSettings checks the grant again. Any denial brings up a dialog that
 * cannot be cancelled, whose positive button is handled by PermissionDialogClickListener.
 */
package videomedia.rainyphotovideo.Utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.ui.PermissionDialogClickListener;

import videomedia.rainyphotovideo.R;

public class PermissionFragment extends Fragment {

    public TextView allowButton;
    public View rootView;

    /**
     * Ignores the request code and the result, so coming back from any activity this fragment
     * started runs the check again. If both grants are already given, that check simply reveals
     * the main layout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        requestStoragePermissions();
    }

    /**
     * Static, and given the fragment explicitly. The settings screen is started through the
     * fragment, so the fragment, not its activity, receives onActivityResult with code 101.
     */
    public static void openAppSettings(PermissionFragment fragment) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", fragment.getActivity().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivityForResult(intent, 101);
    }

    public static void showSettingsDialog(PermissionFragment fragment) {
        // Because setCancelable is false, neither the back key nor a touch outside the dialog
        // closes it, so the settings button is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AlertDialogTheme);
        builder.setTitle("Need Permissions");
        builder.setCancelable(false);
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new PermissionDialogClickListener(fragment));
        builder.create().show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.permission_fragment, container, false);
        allowButton = rootView.findViewById(R.id.allow_button);
        allowButton.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View v) {
                requestStoragePermissions();
            }
        });
        return rootView;
    }

    public final void requestStoragePermissions() {
        Dexter.withContext(getActivity()).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Goes straight on to the system prompt without showing any explanation first.
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    // When the host is any other activity, a full grant changes nothing on screen.
                    if(getActivity() instanceof HomeActivity) {
                        HomeActivity activity = (HomeActivity)getActivity();
                        activity.permissionLayout.setVisibility(View.GONE);
                        activity.mainLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    showSettingsDialog(PermissionFragment.this);
                }
            }
        }).check();
    }

}
