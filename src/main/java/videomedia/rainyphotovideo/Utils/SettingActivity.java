/*
 * Builds the settings screen: the version label, the path of the app's output folder, and buttons
 * for saved creations, more apps, privacy policy, rating and updates. onCreate hides the update
 * tag, starts a VersionCheckTask whose listener holds this activity, and then wires each button.
 * The privacy and rate buttons act only when AppConfig reports a network, and show a toast
 * otherwise. The update button calls UpdateChecker only while updateAvailable is true.
 */
package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.io.File;

import app.ui.AppConfig;
import app.ui.SettingActivityListener;
import app.ui.UpdateChecker;
import app.update.VersionCheckTask;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.MoreApps.PlayStoreActivity;

public class SettingActivity extends Activity {
    public LinearLayout creationButton,moreAppsButton,privacyButton,rateButton,updateButton;
    public TextView versionText,pathText;
    public CardView updateTagCard;
    /**
     * Public, and starts false. Nothing in this class sets it, so the update button shows the
     * not-available toast until some other object sets it to true.
     */
    public boolean updateAvailable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        versionText = findViewById(R.id.versioncode);
        creationButton = (LinearLayout) findViewById(R.id.creation);
        moreAppsButton = (LinearLayout) findViewById(R.id.more);
        privacyButton = (LinearLayout) findViewById(R.id.privacy);
        rateButton = (LinearLayout) findViewById(R.id.rate);
        updateButton = (LinearLayout) findViewById(R.id.update);

        pathText = (TextView) findViewById(R.id.path);
        updateTagCard = (CardView)findViewById(R.id.updateTag);

        versionText.setText("1.21");
        // Hidden before the version check is started, so the screen first appears without the
        // update tag.
        updateTagCard.setVisibility(View.GONE);
        VersionCheckTask versionCheckTask = new VersionCheckTask(this);
        // The listener is attached before execute is called, so it is already in place when the
        // task runs.
        versionCheckTask.listener = new SettingActivityListener(this);
        versionCheckTask.execute();

        // Only builds the path for display; no folder is created here. The folder is named by the
        // folder_name string resource and sits directly under the external storage root.
        File mFolder = new File(Environment.getExternalStorageDirectory(), "" + this.getResources().getString(R.string.folder_name));
        pathText.setText(""+mFolder);

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), CreatedVideoActivity.class));
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent MoreAppIntent = new Intent(getApplicationContext(), PlayStoreActivity.class);
                startActivity(MoreAppIntent);
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNetworkAvailable(SettingActivity.this)) {
                    try {
                        Uri uri = Uri.parse(AppConfig.privacyPolicyUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK opens the viewer in its own task rather than on top of this
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception ee) { }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNetworkAvailable(SettingActivity.this)) {
                    // Tries the market scheme first. If no installed app handles it, startActivity
                    // throws ActivityNotFoundException and the catch opens the same package's page
                    // on the Play web store instead.
                    Uri uri = Uri.parse("market://details?id=" + SettingActivity.this.getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page off the back stack once the user leaves it,
                    // and MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate document task.
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName())));
                    }
                } else {
                    Toast.makeText(SettingActivity.this.getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at tap time, so a value set after onCreate finishes is still
                // honoured.
                if (updateAvailable){
                    UpdateChecker.checkForUpdate(SettingActivity.this);
                }
                else {
                    Toast.makeText(SettingActivity.this, "Update Not Available.",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Only defers to the default behaviour, which finishes the activity.
        super.onBackPressed();
    }
}
