/*
 * Photo editing screen: onCreate binds the views of every tool panel, wires each button to its
 * listener, loads the photo into photoEditorView and starts fetching sticker packs. The tools work
 * through ToolAdapter and the app.editor listeners, which act on this activity's public fields and
 * static views. selectedTool records the open tool, and onBackPressed, closeTools and savePhoto
 * each check it. Panels swap places with the bottom toolbar through slideUp and slideDown. The
 * filter, mosaic, splash and blur tasks copy the current bitmap when they are created and open
 * their list or dialog on the main thread when done.
 */
package videomedia.rainyphotovideo.Utils.EditImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.editor.BrushModeClickListener;
import app.editor.BrushSizeListener;
import app.editor.BrushSizeListener2;
import app.editor.ColorPickListener;
import app.editor.DegreeListener;
import app.editor.EditImageClickListener;
import app.editor.EditPagerAdapter;
import app.editor.EraseModeClickListener;
import app.editor.FilterIntensityListener;
import app.editor.HideToolViewsTask;
import app.editor.HideToolbarClickListener;
import app.editor.LoadStickersClickListener;
import app.editor.MergeBitmapTask;
import app.editor.PermissionActivity;
import app.editor.ResetAlphaTask;
import app.editor.ResetToolsClickListener;
import app.editor.ShowPanelClickListener;
import app.editor.StickerActionListener;
import app.editor.StickerErrorListener2;
import app.editor.StickerFragment;
import app.editor.StickerPack;
import app.editor.StickerPackRequest;
import app.editor.StickerPackResponseListener;
import app.editor.StickerAlphaListener;
import app.editor.TabSelectListener;
import app.editor.ToolAdapter;
import app.editor.ToolType;
import app.editor.adjust.FilterListAdapter;
import app.editor.adjust.PhotoFilterAdapter;
import app.photo.edit.tools.effect.EffectAdapter;
import app.photoedit.mosaic.BrushDrawingController;
import app.photoedit.mosaic.EditorCallback;
import app.photoedit.mosaic.EmptyBitmapCallback;
import app.photoedit.mosaic.MosaicDialogFragment;
import app.ui.AppConfig;
import render.gl.view.GlSurfaceView;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.View.DegreeSeekBar;
import videomedia.rainyphotovideo.Utils.EditImage.View.PhotoEditorView;
import videomedia.rainyphotovideo.sticker.option.AdjustPanel;
import videomedia.rainyphotovideo.sticker.option.CircleColorAdapter;
import videomedia.rainyphotovideo.sticker.option.ColorPickHost;

/**
 * The photo editor. Opens the photo at "SELECTED_PHOTOS" and offers the tool row (ToolAdapter
 * runs the tools); save writes the edited photo over app_images/image_<Position>.jpg, tells the
 * video maker (AppConfig.isSaving) and closes.
 */
public class EditImageActivity extends PermissionActivity implements ToolAdapter.ToolSelectionListener,
        EditorCallback, MosaicDialogFragment.Host, ColorPickHost {
    /**
     * Static, so every instance shares these views and a newly opened editor replaces them; the
     * static savePhoto and the inner tasks read photoEditorView from here.
     */
    public static PhotoEditorView photoEditorView;
    public static Bitmap originalBitmap;
    /** The photo's wrapper inside editContainer; the brush tool re-anchors it. */
    public static View rootLayout;
    public static View stickerLayout;
    public static View stickerPanel;

    /**
     * Holds the "Position" extra, which names the output file image_<position>.jpg, so a missing
     * extra gives image_null.jpg.
     */
    public String position;
    public BrushDrawingController brushController;
    /**
     * Holds the open tool: onBackPressed and savePhoto check for BRUSH or any other value, and
     * closeTools and setToolsVisible(false) reset it to NONE.
     */
    public ToolType selectedTool = ToolType.NONE;
    public AdjustPanel adjustPanel;
    public AdjustPanel.OnTextEditListener editorCallback;
    public SeekBar sizeSeekBar, eraserSizeBar, filterIntensityBar, stickerAlphaBar;
    public RecyclerView colorRecycler, effectRecycler, adjustRecycler, filterRecycler;
    public View brushOptionsPanel;
    public ImageView eraseButton;
    public TextView magicTab, colorTab, brushTab;
    public View mainToolsPanel, filterPanel, cropPanel, effectsPanel, textPanel, blendPanel;
    public View bottomToolbar, header, cancelButton, doneButton, textLayer, adjustLayout, filterSection;
    public ConstraintLayout editContainer;
    public PhotoFilterAdapter adjustAdapter;
    public DegreeSeekBar degreeSeekBar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public View loadStickersView;
    /**
     * Set once packs have been shown; nothing in this class clears it.
     */
    public boolean storeLoaded;

    /** Marker of the task that hands the mosaic tool its photo. */
    public interface SlotOwner {
    }

    /** Marker of the task that hands the splash and blur tools their photo. */
    public interface SlotHolder {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        position = getIntent().getStringExtra("Position");
        editContainer = findViewById(R.id.editContainer);
        rootLayout = findViewById(R.id.photoWrapper);
        photoEditorView = findViewById(R.id.photoEditorView);
        header = findViewById(R.id.header);
        bottomToolbar = findViewById(R.id.bottomToolbar);
        mainToolsPanel = findViewById(R.id.mainToolsPanel);
        filterPanel = findViewById(R.id.filterPanel);
        cropPanel = findViewById(R.id.cropPanel);
        effectsPanel = findViewById(R.id.effectsPanel);
        textPanel = findViewById(R.id.textPanel);
        blendPanel = findViewById(R.id.blendPanel);
        textLayer = findViewById(R.id.textLayer);
        stickerPanel = findViewById(R.id.stickerPanel);
        stickerLayout = findViewById(R.id.stickerLayout);

        // The listener is set to this activity, which implements EditorCallback, so the
        // controller's callbacks arrive here.
        brushController = new BrushDrawingController(new BrushDrawingController.Builder(this, photoEditorView), new EmptyBitmapCallback());
        brushController.listener = this;
        photoEditorView.setOnStickerEditListener(new StickerActionListener(this));

        RecyclerView tools = findViewById(R.id.rvTools);
        tools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tools.setAdapter(new ToolAdapter(this));
        findViewById(R.id.imgSave).setOnClickListener(new EditImageClickListener(this));
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());

        // Brush panel
        cancelButton = findViewById(R.id.brushCancel);
        doneButton = findViewById(R.id.brushDone);
        eraseButton = findViewById(R.id.brushErase);
        brushTab = findViewById(R.id.tabBrush);
        magicTab = findViewById(R.id.tabMagic);
        colorTab = findViewById(R.id.tabColor);
        sizeSeekBar = findViewById(R.id.brushSize);
        eraserSizeBar = findViewById(R.id.eraserSize);
        colorRecycler = findViewById(R.id.rvColor);
        effectRecycler = findViewById(R.id.rvMagicBrush);
        brushOptionsPanel = findViewById(R.id.brushOptionsPanel);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(new CircleColorAdapter(this, this));
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The magic brush list draws on the controller's own drawing view, the same one
        // setBrushVisible shows and hides.
        effectRecycler.setAdapter(new EffectAdapter(this, brushController.brushDrawingView));
        sizeSeekBar.setOnSeekBarChangeListener(new BrushSizeListener2(this));
        eraserSizeBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
        ((ColorSeekBar) findViewById(R.id.colorPicker)).setOnColorChangeListener(new ColorPickListener(this));
        brushTab.setOnClickListener(new BrushModeClickListener(this));
        magicTab.setOnClickListener(new EraseModeClickListener(this));
        colorTab.setOnClickListener(new ShowPanelClickListener(this));
        eraseButton.setOnClickListener(new ResetToolsClickListener(this));
        doneButton.setOnClickListener(v -> new MergeBitmapTask(this).run());
        cancelButton.setOnClickListener(v -> cancelBrush());

        // Filter and adjust panel
        filterSection = findViewById(R.id.filterSection);
        filterRecycler = findViewById(R.id.rvFilter);
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterIntensityBar = findViewById(R.id.filterIntensity);
        filterIntensityBar.setOnSeekBarChangeListener(new FilterIntensityListener(this));
        adjustLayout = findViewById(R.id.adjustLayout);
        adjustRecycler = findViewById(R.id.rvAdjust);
        adjustRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        degreeSeekBar = findViewById(R.id.degreeSeekBar);
        degreeSeekBar.setDegreeChangeListener(new DegreeListener(this));
        // Filter done, sticker close and text done all end in closeTools, which also brings the
        // tool row back.
        findViewById(R.id.filterDone).setOnClickListener(v -> closeTools());

        // Sticker panel
        viewPager = findViewById(R.id.stickerPager);
        tabLayout = findViewById(R.id.stickerTabs);
        loadStickersView = findViewById(R.id.txtLoadStickers);
        loadStickersView.setOnClickListener(new LoadStickersClickListener(this));
        stickerAlphaBar = findViewById(R.id.stickerAlpha);
        stickerAlphaBar.setOnSeekBarChangeListener(new StickerAlphaListener(this));
        findViewById(R.id.stickerOk).setOnClickListener(new HideToolbarClickListener(this));
        findViewById(R.id.stickerClose).setOnClickListener(v -> closeTools());

        // Text panel
        findViewById(R.id.textAdd).setOnClickListener(new app.editor.ToolOpenClickListener(this));
        findViewById(R.id.textDone).setOnClickListener(v -> closeTools());

        // Decoded last, after every listener is in place; a path that is missing or not an image
        // gives null.
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("SELECTED_PHOTOS"));
        if (bitmap == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here also skips LoadStickersTask, so no sticker request is sent for a
            // photo that never loaded.
            return;
        }
        photoEditorView.setImageSource(bitmap);
        new LoadStickersTask().execute();
    }

    public void slideUp(View view) {
        // Only a hidden view is first pushed down by its own height; a view already showing
        // animates from wherever it is. A view not yet laid out has height 0 and simply appears.
        if (view.getVisibility() != View.VISIBLE) {
            view.setTranslationY(view.getHeight());
        }
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0).setDuration(200).start();
    }

    public void slideDown(View view) {
        // Stops any slide still running so it cannot move the view after it is hidden; the hide
        // itself is instant, not animated.
        view.animate().cancel();
        view.setTranslationY(0);
        view.setVisibility(View.GONE);
    }

    /** Before the brush: no sticker picked and every panel put away. */
    public void prepareEditing() {
        photoEditorView.setHandlingSticker(null);
        new HideToolViewsTask(this).run();
    }

    /** After the photo was re-anchored: lay the layers out again and show the panels opaque. */
    public void restoreEditor() {
        photoEditorView.requestLayout();
        photoEditorView.invalidate();
        // Posted rather than run now, so ResetAlphaTask runs on a later turn of the main thread,
        // after this call has asked for a new layout.
        editContainer.post(new ResetAlphaTask(this));
    }

    /** Shows or hides the brush layer and its buttons; the brush tab starts selected. */
    public void setBrushVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        brushController.brushDrawingView.setVisibility(visibility);
        cancelButton.setVisibility(visibility);
        doneButton.setVisibility(visibility);
        eraseButton.setVisibility(visibility);
        // The eraser size bar is hidden both when the layer is shown and when it is hidden.
        eraserSizeBar.setVisibility(View.GONE);
        if (visible) {
            // Simulates a tap on the brush tab, so each time the layer is shown the brush mode and
            // the tab's look start fresh.
            new BrushModeClickListener(this).onClick(brushTab);
        }
    }

    /** false leaves the brush tool: the header comes back and no tool is selected. */
    public void setToolsVisible(boolean visible) {
        // The header and the tools never show together: true hides the header, false shows it.
        // true leaves selectedTool as it was.
        header.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!visible) {
            selectedTool = ToolType.NONE;
        }
    }

    /** Puts every tool panel away, keeps what the filter view shows, and shows the tool row. */
    public void closeTools() {
        new HideToolViewsTask(this).run();
        stickerLayout.setVisibility(View.GONE);
        textLayer.setVisibility(View.GONE);
        adjustLayout.setVisibility(View.GONE);
        filterSection.setVisibility(View.GONE);
        photoEditorView.setImageSource(photoEditorView.getCurrentBitmap());
        photoEditorView.interactive = true;
        photoEditorView.invalidate();
        header.setVisibility(View.VISIBLE);
        slideUp(bottomToolbar);
        selectedTool = ToolType.NONE;
    }

    /** Drops the strokes and leaves the brush tool as done does. */
    public void cancelBrush() {
        // Clearing first leaves MergeBitmapTask no strokes to merge, while the brush panel still
        // closes the same way done closes it.
        brushController.clearAll();
        new MergeBitmapTask(this).run();
    }

    @Override
    public void onBackPressed() {
        // The brush is checked first because it must leave through cancelBrush, which throws the
        // strokes away. Other tools only need closeTools, and with no tool open the screen closes
        // without saving.
        if (selectedTool == ToolType.BRUSH) {
            cancelBrush();
        } else if (selectedTool != ToolType.NONE) {
            closeTools();
        } else {
            super.onBackPressed();
        }
    }

    /** The colour picker's colour becomes the brush colour. */
    public static void setBrushColor(EditImageActivity activity, int color) {
        activity.brushController.brushDrawingView.setBrushColor(color);
        // Sets the same draw mode that showPanel sets.
        activity.brushController.brushDrawingView.setDrawMode(2);
    }

    /** The colour tab: shows the colour picker panel instead of the colour and magic lists. */
    public static void showPanel(EditImageActivity activity) {
        activity.brushOptionsPanel.setVisibility(View.VISIBLE);
        activity.colorRecycler.setVisibility(View.GONE);
        activity.effectRecycler.setVisibility(View.GONE);
        activity.eraserSizeBar.setVisibility(View.GONE);
        activity.sizeSeekBar.setVisibility(View.VISIBLE);
        // Resource 0 removes the background, so only the colour tab keeps the selected look.
        activity.brushTab.setBackgroundResource(0);
        activity.brushTab.setTextColor(activity.getResources().getColor(R.color.black));
        activity.magicTab.setBackgroundResource(0);
        activity.magicTab.setTextColor(activity.getResources().getColor(R.color.black));
        activity.colorTab.setBackgroundResource(R.drawable.tab_selected_background);
        activity.colorTab.setTextColor(activity.getResources().getColor(R.color.white));
        activity.brushController.brushDrawingView.setDrawMode(2);
        activity.brushController.setBrushMode(true);
    }

    /** Save: the edited photo replaces app_images/image_<Position>.jpg and the editor closes. */
    public static void savePhoto(EditImageActivity activity) {
        if (activity.selectedTool == ToolType.BRUSH) {
            // An open brush session is closed with the done button's task before the final bitmap
            // is taken.
            new MergeBitmapTask(activity).run();
        }
        Bitmap result = photoEditorView.getFinalBitmap();
        // getDir("images") is the app's private app_images folder, created if it is missing; the
        // file for this position is overwritten on every save.
        File file = new File(activity.getDir("images", Context.MODE_PRIVATE), "image_" + activity.position + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Could not save the image", Toast.LENGTH_SHORT).show();
            // On failure the editor stays open and AppConfig.isSaving is left alone, so the video
            // maker is told only after a file was written.
            return;
        }
        AppConfig.isSaving = true;
        activity.finish();
    }

    /** One sticker page per pack, with a tab each. */
    public void showStickerPacks(ArrayList<StickerPack> packs) {
        storeLoaded = true;
        loadStickersView.setVisibility(View.GONE);
        EditPagerAdapter adapter = new EditPagerAdapter(getSupportFragmentManager(), this);
        // Old tabs are removed first, so a repeated response does not double them. Pages and tabs
        // are added in the same order, so tab i matches page i. An empty list leaves an empty
        // pager with the load button hidden.
        tabLayout.removeAllTabs();
        for (StickerPack pack : packs) {
            StickerFragment fragment = new StickerFragment();
            Bundle args = new Bundle();
            // Each pack reaches its fragment as a Serializable under "data", so StickerPack has to
            // stay Serializable.
            args.putSerializable("data", pack);
            fragment.setArguments(args);
            adapter.fragments.add(fragment);
            adapter.titles.add(pack);
            tabLayout.addTab(tabLayout.newTab().setText(pack.packName));
        }
        viewPager.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /** Asks the sticker server for the pack list; the response fills the sticker panel. */
    public class LoadStickersTask extends AsyncTask<Void, Void, RequestQueue> {
        @Override
        public RequestQueue doInBackground(Void... voids) {
            // Made off the main thread: the queue opens its disk cache.
            return Volley.newRequestQueue(getApplicationContext());
        }

        @Override
        public void onPostExecute(RequestQueue queue) {
            // Runs on the main thread once the queue exists; the POST goes to
            // AppConfig.stickerServiceUrl, and both of its listeners hold this activity.
            queue.add(new StickerPackRequest(EditImageActivity.this, Request.Method.POST, AppConfig.stickerServiceUrl,
                    new StickerPackResponseListener(EditImageActivity.this), new StickerErrorListener2(EditImageActivity.this)));
        }
    }

    /** Makes a thumbnail of the photo with each filter, then opens the filter list. */
    public class FilterTask extends AsyncTask<Void, Void, List<Bitmap>> {
        /**
         * Initialised when the task is constructed, on the creating thread, so the thumbnails show
         * the photo as it was at that moment.
         */
        public Bitmap source = photoEditorView.getCurrentBitmap();

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            // The longest side is scaled to 160 px: a 4000x3000 photo gives a scale of 0.04 and a
            // 160x120 thumbnail.
            float scale = 160f / Math.max(source.getWidth(), source.getHeight());
            // max(1, …) keeps a very thin side from rounding to 0: 4000x10 scales to 160x0.4,
            // which becomes 160x1.
            Bitmap thumb = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                    Math.max(1, Math.round(source.getHeight() * scale)), true);
            List<Bitmap> thumbs = new ArrayList<>();
            // One thumbnail per config at full intensity, in CONFIGS order, so thumbs index i
            // belongs to CONFIGS entry i.
            for (String config : FilterListAdapter.CONFIGS) {
                thumbs.add(GlSurfaceView.applyConfig(thumb, config, 1f));
            }
            return thumbs;
        }

        @Override
        public void onPostExecute(List<Bitmap> thumbs) {
            filterRecycler.setAdapter(new FilterListAdapter(thumbs, photoEditorView.getGLSurfaceView(), filterIntensityBar));
            // Adjust and filter share the panel, so adjust is hidden to leave only the filter
            // list, and then the toolbar gives way to the panel.
            adjustLayout.setVisibility(View.GONE);
            filterSection.setVisibility(View.VISIBLE);
            slideDown(bottomToolbar);
            slideUp(filterPanel);
        }
    }

    /**
     * Opens the mosaic dialog on the photo. getCurrentBitmap makes a new bitmap, so the dialog
     * may recycle it.
     */
    public class MosaicTask extends AsyncTask<Void, Void, Bitmap> implements SlotOwner {
        /**
         * Taken at construction; doInBackground only passes it on, so no work runs off the main
         * thread.
         */
        public Bitmap source = photoEditorView.getCurrentBitmap();

        @Override
        public Bitmap doInBackground(Void... voids) {
            return source;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            MosaicDialogFragment dialog = new MosaicDialogFragment();
            // The dialog reports back through host, this activity, which implements
            // MosaicDialogFragment.Host.
            dialog.sourceBitmap = bitmap;
            dialog.host = EditImageActivity.this;
            dialog.show(getSupportFragmentManager(), "MosaicDialogFragment");
        }
    }

    /**
     * Splash (true): a grey copy over the colour photo, brushing brings the colour back. Blur
     * (false): the photo over a blurred copy, brushing blurs. source is a new bitmap of its own
     * (getCurrentBitmap), so the dialog takes it as it is.
     */
    public class EffectTask extends AsyncTask<Void, Void, Bitmap[]> implements SlotHolder {
        public final boolean isSplash;
        public Bitmap source = photoEditorView.getCurrentBitmap();

        public EffectTask(boolean isSplash) {
            this.isSplash = isSplash;
        }

        @Override
        public Bitmap[] doInBackground(Void... voids) {
            // Splash returns {grey copy, original}, where "@adjust saturation 0" at full intensity
            // removes the colour; blur returns {original} alone.
            return isSplash ? new Bitmap[]{GlSurfaceView.applyConfig(source, "@adjust saturation 0", 1f), source}
                    : new Bitmap[]{source};
        }

        @Override
        public void onPostExecute(Bitmap[] bitmaps) {
            MosaicDialogFragment dialog;
            if (isSplash) {
                SplashDialogFragment splash = new SplashDialogFragment();
                splash.colorBitmap = bitmaps[1];
                dialog = splash;
            } else {
                dialog = new MosaicDialogFragment();
            }
            // Index 0 is the brushed top layer in both cases: the grey copy for splash, the photo
            // itself for blur.
            dialog.sourceBitmap = bitmaps[0];
            dialog.host = EditImageActivity.this;
            dialog.show(getSupportFragmentManager(), "EffectDialogFragment");
        }
    }

    /** The mosaic dialog with the colour photo, not a blurred copy, under the brushed layer. */
    public static class SplashDialogFragment extends MosaicDialogFragment {
        public Bitmap colorBitmap;

        @Override
        public Bitmap makeBackground(Bitmap source) {
            // Ignores the source passed in; the colour photo that EffectTask stored becomes the
            // background.
            return colorBitmap;
        }
    }
}
