/*
 * Builds a full-screen dialog for typing a text sticker and choosing its look. onCreateView fills
 * the preview from textStyle, then wires four horizontal lists whose picks write into textStyle
 * and restyle the preview. Tab buttons switch which option panel shows, and close or done report
 * to editorListener before dismissing. newInstance only calls show(), whose transaction runs later
 * on the main thread, so a caller can set textStyle or editorListener on the returned panel before
 * onCreateView reads them. Nothing here applies text colour picks; they go to TextColorListener.
 */
package videomedia.rainyphotovideo.sticker.option;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.photoeditor.util.EditorUtils;
import media.studio.photo.editor.text.TextStyle;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;
import videomedia.rainyphotovideo.Utils.EditImage.Text.CustomEditText;

/**
 * The text editor: the text being typed, shown with the chosen font, colour, shadow and
 * background, and the lists to choose them. Done hands the style to the listener as a new text
 * sticker; close (or back in the text field) only tells the listener it closed.
 */
public class AdjustPanel extends DialogFragment
        implements FontAdapter.FontSelectionListener, ShadowAdapter.ShadowSelectionListener {
    /**
     * Shared state of the panel: the font, shadow and background pickers write into it as the user
     * taps. Its text is copied from the preview only when done is pressed, so typing alone does
     * not change it.
     */
    public TextStyle textStyle = new TextStyle();
    /**
     * May be null; close and done then only dismiss the dialog.
     */
    public OnTextEditListener editorListener;
    public CustomEditText previewText;
    public View colorPanel, shadowPanel, fontPanel, backgroundPanel;
    public View mainLayout, upperPanel, lowerPanel;
    /**
     * Handed in this order to the colour list, so a tap's position indexes this array.
     */
    public String[] textColors = {"#FFFFFF", "#000000", "#f44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#00BCD4", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800", "#795548", "#9E9E9E"};

    /**
     * Each close or done tap calls exactly one of these two methods, and always before dismiss().
     */
    public interface OnTextEditListener {
        void onStickerAdded(TextStyle textStyle);

        void onClose();
    }

    /** Opens the panel over the editor with a new style. */
    public static AdjustPanel newInstance(EditImageActivity activity) {
        AdjustPanel panel = new AdjustPanel();
        // The panel is returned before its view exists, since the show transaction has not run
        // yet.
        panel.show(activity.getSupportFragmentManager(), "TextEditorDialogFragment");
        return panel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.text_editor_panel, container, false);
        previewText = view.findViewById(R.id.add_text_edit_text);
        previewText.setDialogFragment(this);
        mainLayout = view.findViewById(R.id.text_main_layout);
        upperPanel = view.findViewById(R.id.text_upper_panel);
        lowerPanel = view.findViewById(R.id.text_lower_panel);
        fontPanel = view.findViewById(R.id.text_font_panel);
        colorPanel = view.findViewById(R.id.text_color_panel);
        shadowPanel = view.findViewById(R.id.text_shadow_panel);
        backgroundPanel = view.findViewById(R.id.text_background_panel);

        // An edited sticker's style is shown as it is.
        previewText.setText(textStyle.text);
        previewText.setTextColor(textStyle.textColor);
        // A null fontName or shadow leaves the layout's default typeface or no shadow layer.
        if (textStyle.fontName != null) {
            EditorUtils.setFontFromAsset(getContext(), previewText, textStyle.fontName);
        }
        if (textStyle.shadow != null) {
            previewText.setShadowLayer(textStyle.shadow.radius, textStyle.shadow.dx, textStyle.shadow.dy, textStyle.shadow.color);
        }

        FontAdapter fontAdapter = new FontAdapter(getContext(), EditorUtils.getFontFiles());
        fontAdapter.listener = this;
        // Starting the lists at the style's stored indices marks the current font and shadow as
        // chosen.
        fontAdapter.selectedIndex = textStyle.fontIndex;
        setList(view, R.id.text_font_list, fontAdapter);
        setList(view, R.id.text_color_list, new CardColorAdapter(getContext(), textColors, new TextColorListener(this)));
        ShadowAdapter shadowAdapter = new ShadowAdapter(getContext(), TextStyle.getShadows());
        shadowAdapter.listener = this;
        shadowAdapter.selectedIndex = textStyle.shadowIndex;
        setList(view, R.id.text_shadow_list, shadowAdapter);
        // Position 0 is the "none" item and positions 1 to 5 are the swatches, in the order of the
        // colour array below. The click listener indexes this same list with the adapter position,
        // so the two must stay in step.
        final ArrayList<ImageItem> backgrounds = new ArrayList<>();
        backgrounds.add(new EmptyImageItem("none"));
        for (String color : new String[]{"#80000000", "#CCFFFFFF", "#E91E63", "#2196F3", "#FFC107"}) {
            // A tiny bitmap of one colour is enough, because a BitmapDrawable used as a view
            // background is stretched to the view's size.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor(color));
            backgrounds.add(new DrawableImageItem(new BitmapDrawable(getResources(), bitmap)));
        }
        final BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getContext(), backgrounds, null);
        // Records the selected position for the adapter and stores the item's bitmap in the style
        // that done hands on. It also sets the item's drawable on the preview so the choice shows
        // at once.
        backgroundAdapter.listener = (v, position) -> {
            backgroundAdapter.selectedPosition = position;
            textStyle.background = backgrounds.get(position).getBitmap2();
            previewText.setBackground(backgrounds.get(position).getDrawable());
        };
        setList(view, R.id.text_background_list, backgroundAdapter);

        view.findViewById(R.id.text_tab_font).setOnClickListener(v -> showPanel(fontPanel));
        view.findViewById(R.id.text_tab_color).setOnClickListener(v -> showPanel(colorPanel));
        view.findViewById(R.id.text_tab_shadow).setOnClickListener(v -> showPanel(shadowPanel));
        view.findViewById(R.id.text_tab_background).setOnClickListener(v -> showPanel(backgroundPanel));
        view.findViewById(R.id.text_close).setOnClickListener(v -> {
            if (editorListener != null) {
                editorListener.onClose();
            }
            dismiss();
        });
        view.findViewById(R.id.text_done).setOnClickListener(v -> {
            // The preview's current text overwrites any text the style came in with.
            textStyle.text = previewText.getText().toString();
            // An empty text adds nothing: the panel closes as close does.
            if (editorListener != null) {
                // Whitespace counts as empty: for example "   " trims to "" and leads to onClose,
                // not to a sticker.
                if (textStyle.text.trim().isEmpty()) {
                    editorListener.onClose();
                } else {
                    editorListener.onStickerAdded(textStyle);
                }
            }
            dismiss();
        });

        // Uses the saved keyboard height, or 250 dp when none is saved (zero or less). The posted
        // updater runs on the main thread after the view is attached.
        int height = EditorUtils.getSavedKeyboardHeight(getContext());
        if (height <= 0) {
            height = EditorUtils.dpToPx(getContext(), 250);
        }
        view.post(new LayoutHeightUpdater(this, height));
        // Window insets for this view go to InsetsListener instead of the default handling.
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsListener(this));
        return view;
    }

    /**
     * Gives the RecyclerView with this id a horizontal, non-reversed linear layout and the
     * adapter.
     */
    public void setList(View root, int id, RecyclerView.Adapter adapter) {
        RecyclerView list = root.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /** Shows one of the four option panels and hides the others. */
    public void showPanel(View panel) {
        // A view that is none of the four leaves all four hidden.
        for (View p : new View[]{fontPanel, colorPanel, shadowPanel, backgroundPanel}) {
            p.setVisibility(p == panel ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog; the window is then left
        // as it is.
        if (getDialog() != null) {
            // The window fills the screen, and its translucent dark background replaces the
            // default dialog frame.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        }
    }
}
