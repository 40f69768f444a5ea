/*
 * A feedback dialog with a comment box and two buttons. Typing recolours the submit label: white
 * while the box is empty, the main colour once it holds text. Submitting an empty box shows a
 * prompt and keeps the dialog open. Otherwise a thank-you toast appears and the dialog closes,
 * while not now only closes it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import videomedia.rainyphotovideo.R;

public class FeedbackDialog extends Dialog {
    public TextView  notNowView, submitView;

    public Context context;
    public EditText commentInput;

    public FeedbackDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);

        // Sets the window background from the tr colour resource instead of the theme's default.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tr)));


        // These views exist only after setContentView above, so the lookups must follow it.
        notNowView = (TextView) findViewById(R.id.txt_notnow);
        submitView = (TextView) findViewById(R.id.txt_submit);
        commentInput = (EditText) findViewById(R.id.edit_views);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The colour follows the current length, so clearing the box back to zero
                // characters restores white.
                if (s.length() == 0)
                    submitView.setTextColor(getContext().getResources().getColor(R.color.white));
                else
                    submitView.setTextColor(getContext().getResources().getColor(R.color.main_color));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        notNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so a comment made of spaces alone counts as written.
                if (commentInput.getText().length() == 0) {
                    Toast.makeText(getContext(), "Please Write Your Comment", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(getContext(), "Thank you for your helpful feedback", Toast.LENGTH_SHORT).show();
                    dismiss();
                }

            }
        });

    }


}
