/*
 * Shows a five-star rating dialog. Tapping a star fills that star and every star before it. Stars
 * one to four leave rateViaStore false under a "Rate now" button, while star five sets it true and
 * relabels the button "Go to play store". The rate button then opens the app's store page when the
 * flag is true, or a FeedbackDialog when it is false. Both paths first record that the user rated,
 * then dismiss; the close icon and the later layout only dismiss.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import videomedia.rainyphotovideo.R;

public class RateDialog extends AlertDialog {
    public Context context;
    public Button rateButton;
    public ImageView closeButton;
    public RelativeLayout laterLayout;
    /**
     * Chooses what the rate button does. It starts false, so pressing the button before touching
     * any star takes the feedback path.
     */
    public boolean rateViaStore;
    public PrefsHelper prefs;
    public ImageView star1, star2, star3, star4, star5;

    public RateDialog(Context context) {
        super(context);
        this.context = context;
        rateViaStore = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_dialog);
        // Replaces the default dialog window background with the tr color resource.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tr)));


        // Writes the "rate" flag into the "var_" preference file.
        prefs = new PrefsHelper(getContext());


        // Views are looked up only after setContentView, since the dialog has no layout to search
        // before then.
        rateButton = findViewById(R.id.btn_yes);
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);

        closeButton = findViewById(R.id.close);
        laterLayout = findViewById(R.id.later);

        laterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both branches record the same two flags, "rate" as the string "true" through PrefsHelper
        // and boolean RateAllow in the RatingApps file; only the follow-up screen differs.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateViaStore) {
                    prefs.putString("rate", "true");
                    // The market URI is handled by an installed store app. The flags open it as a
                    // separate document task that is not kept in history after the user leaves it.
                    Uri uri = Uri.parse("market://details?id="
                            + getContext().getPackageName());
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                    playStoreIntent
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                    | Intent.FLAG_ACTIVITY_NO_HISTORY);

                    // If no app handles market links, the ActivityNotFoundException branch opens
                    // the same store page as an http URL in a browser.
                    try {
                        getContext().startActivity(playStoreIntent);
                    } catch (ActivityNotFoundException e) {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getContext().getPackageName())));
                    }
                    SharedPreferences prefeAllow = getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorAllow = prefeAllow.edit();
                    editorAllow.putBoolean("RateAllow", true);
                    // Both apply and commit write the same edit; commit returns only once the
                    // value is on disk.
                    editorAllow.apply();
                    editorAllow.commit();
                } else {
                    prefs.putString("rate", "true");
                    SharedPreferences prefeAllow = getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorAllow = prefeAllow.edit();
                    editorAllow.putBoolean("RateAllow", true);
                    editorAllow.apply();
                    editorAllow.commit();
                    // Shown before the dismiss below, so the feedback dialog opens as this one
                    // closes.
                    new FeedbackDialog(getContext()).show();
                }
                dismiss();
            }
        });


        // The star handlers differ only in how many stars they fill. Star N sets stars 1 to N to
        // star_fill and the rest to star_rates; for example, star3 gives three filled and two
        // outlined. Stars 1 to 4 also restore the white "Rate now" button on bg_btn, undoing an
        // earlier star5 tap.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateViaStore = false;
                rateButton.setText("Rate now");
                rateButton.setTextColor(getContext().getResources().getColor(R.color.white));
                rateButton.setBackgroundResource(R.drawable.bg_btn);
                star1.setImageResource(R.drawable.star_fill);
                star2.setImageResource(R.drawable.star_rates);
                star3.setImageResource(R.drawable.star_rates);
                star4.setImageResource(R.drawable.star_rates);
                star5.setImageResource(R.drawable.star_rates);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateViaStore = false;
                rateButton.setText("Rate now");
                rateButton.setTextColor(getContext().getResources().getColor(R.color.white));
                rateButton.setBackgroundResource(R.drawable.bg_btn);
                star1.setImageResource(R.drawable.star_fill);
                star2.setImageResource(R.drawable.star_fill);
                star3.setImageResource(R.drawable.star_rates);
                star4.setImageResource(R.drawable.star_rates);
                star5.setImageResource(R.drawable.star_rates);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateViaStore = false;
                rateButton.setText("Rate now");
                rateButton.setTextColor(getContext().getResources().getColor(R.color.white));
                rateButton.setBackgroundResource(R.drawable.bg_btn);
                star1.setImageResource(R.drawable.star_fill);
                star2.setImageResource(R.drawable.star_fill);
                star3.setImageResource(R.drawable.star_fill);
                star4.setImageResource(R.drawable.star_rates);
                star5.setImageResource(R.drawable.star_rates);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same effect as stars one to three; the flag is reset after the restyle, which
                // changes nothing because nothing reads it in between.
                rateButton.setText("Rate now");
                rateButton.setTextColor(getContext().getResources().getColor(R.color.white));
                rateButton.setBackgroundResource(R.drawable.bg_btn);
                rateViaStore = false;
                star1.setImageResource(R.drawable.star_fill);
                star2.setImageResource(R.drawable.star_fill);
                star3.setImageResource(R.drawable.star_fill);
                star4.setImageResource(R.drawable.star_fill);
                star5.setImageResource(R.drawable.star_rates);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a full five-star rating routes the button to the store, shown as black text
                // on the rate_btn background.
                rateViaStore = true;
                rateButton.setText("Go to play store");
                rateButton.setTextColor(getContext().getResources().getColor(R.color.black));
                rateButton.setBackgroundResource(R.drawable.rate_btn);

                star1.setImageResource(R.drawable.star_fill);
                star2.setImageResource(R.drawable.star_fill);
                star3.setImageResource(R.drawable.star_fill);
                star4.setImageResource(R.drawable.star_fill);
                star5.setImageResource(R.drawable.star_fill);
            }
        });
    }

}
