/*
 * Base activity that turns a permission result with request code 52 into one onPermissionResult
 * call for the first requested permission; subclasses override the empty hook.
 */
package app.editor;

import android.content.pm.PackageManager;

public class PermissionActivity extends androidx.appcompat.app.AppCompatActivity {



   public void onPermissionResult(boolean granted, String permission) {
   }


   @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // An empty result array is ignored, so the hook is not called at all in that case.
      if (requestCode == 52 && grantResults.length > 0) {
         boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
         onPermissionResult(granted, permissions[0]);
      }
   }

}
