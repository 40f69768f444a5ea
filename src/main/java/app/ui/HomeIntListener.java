/*
 * Each time the watched Firebase Realtime Database value changes, reads it as an Integer and
 * stores it in AppConfig.adIntervalSeconds. A cancelled listen does nothing, leaving the last
 * stored value in place.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import videomedia.rainyphotovideo.Utils.HomeActivity;

public class HomeIntListener implements ValueEventListener {
    public final HomeActivity activity;

    public HomeIntListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancelled(DatabaseError error) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        final int val = dataSnapshot.getValue(Integer.class).intValue();
        AppConfig.adIntervalSeconds = val;
    }
}
