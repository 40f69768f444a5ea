/*
 * Each time the watched Firebase Realtime Database value changes, reads it as a Boolean and stores
 * it in AppConfig.adsEnabled. A cancelled listen does nothing, leaving the last stored value in
 * place.
 */
package app.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import videomedia.rainyphotovideo.Utils.HomeActivity;

public class HomeBooleanListener implements ValueEventListener {
    public final HomeActivity activity;

    public HomeBooleanListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancelled(DatabaseError error) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        final Boolean val = dataSnapshot.getValue(Boolean.class);
        AppConfig.adsEnabled = val;
    }
}
