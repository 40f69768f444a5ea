/*
 * Full-screen dialog where the user brushes strokes over a photo that sits on a blurred copy of
 * itself, then saves the merged result back into the editor. Before it is shown, sourceBitmap must
 * be set and host must be the EditImageActivity. onCreateView shows the photo in a MosaicView,
 * places the blurred copy behind it, and wires the size bar and the undo, redo, save and close
 * controls. Undo and redo move DrawnPath entries between the view's paths, undoPaths and redoPaths
 * stacks. Saving runs SaveMosaicTask, which blocks input, composes the layers off the main thread,
 * pushes the result into the editor's PhotoEditorView and dismisses the dialog.
 */
package app.photoedit.mosaic;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ToolType;
import app.photo.edit.tools.util.BitmapBlur;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;
import videomedia.rainyphotovideo.Utils.EditImage.View.MosaicView;

public class MosaicDialogFragment extends DialogFragment implements MosaicAdapter.OnMosaicSelectedListener {


    /**
     * Must be an EditImageActivity by the time a save finishes, because it is cast to that type
     * there.
     */
    public Host host;
    public MosaicView mosaicView;
    public SeekBar mosaicSizeBar, eraseSizeBar;
    public RecyclerView mosaicList;
    /**
     * sourceBitmap is supplied from outside before the view is created, and blurredBitmap is made
     * from it in onCreateView; the fragment recycles both in onDestroy.
     */
    public Bitmap sourceBitmap, blurredBitmap;
    public RelativeLayout loadingView;
    public ImageView backgroundView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // requestFeature only takes effect before the window's content is set, so it runs first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The dialog exists only from here on (it is null in onCreate).
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.windowAnimations = videomedia.rainyphotovideo.R.style.DialogAnimation;


        View view = inflater.inflate(videomedia.rainyphotovideo.R.layout.mosaic_layout, container, false);

        mosaicView = (MosaicView) view.findViewById(videomedia.rainyphotovideo.R.id.mosaicView);

        // sourceBitmap must be non-null here; the default item uses the BLUR type.
        mosaicView.setImageBitmap(sourceBitmap);
        mosaicView.setMosaicItem(new MosaicAdapter.MosaicItem(videomedia.rainyphotovideo.R.drawable.blue_mosoic, 0, MosaicAdapter.MosaicType.BLUR));

        loadingView = (RelativeLayout) view.findViewById(videomedia.rainyphotovideo.R.id.loadingView);
        loadingView.setVisibility(View.GONE);


        backgroundView = (ImageView) view.findViewById(videomedia.rainyphotovideo.R.id.backgroundView);

        // The blur runs synchronously on the main thread while the view is being built.
        blurredBitmap = makeBackground(sourceBitmap);

        backgroundView.setImageBitmap(blurredBitmap);

        eraseSizeBar = (SeekBar) view.findViewById(videomedia.rainyphotovideo.R.id.eraseSize);
        // The erase size bar is hidden and given no listener, so only the mosaic size bar changes
        // the brush.
        eraseSizeBar.setVisibility(View.GONE);


        mosaicSizeBar = (SeekBar) view.findViewById(videomedia.rainyphotovideo.R.id.mosaicSize);

        mosaicList = (RecyclerView) view.findViewById(videomedia.rainyphotovideo.R.id.rvMosaic);
        mosaicList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mosaicList.setHasFixedSize(true);
        mosaicList.setAdapter(new MosaicAdapter(getContext(), this));


        view.findViewById(videomedia.rainyphotovideo.R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask instance can run only once, so each tap creates a new task.
                SaveMosaicTask saveMosaicTask = new SaveMosaicTask();
                saveMosaicTask.execute();
            }
        });

        view.findViewById(videomedia.rainyphotovideo.R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        mosaicSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brush size is the bar's progress plus 25: progress 0 gives 25, and progress 50
                // gives 75.
                mosaicView.setBrushBitmapSize(progress + 25);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Both paints are rebuilt only when the user lets go of the bar, not on every
                // progress step.
                MosaicView mosaicView = MosaicDialogFragment.this.mosaicView;

                // A new Path ends any stroke in progress, so the next touch starts fresh at the
                // new size.
                mosaicView.currentPath = new Path();
                mosaicView.isDrawing = false;
                mosaicView.maskPaint.setAntiAlias(true);
                mosaicView.maskPaint.setDither(true);
                mosaicView.maskPaint.setStyle(Paint.Style.FILL);
                mosaicView.maskPaint.setStrokeJoin(Paint.Join.ROUND);
                mosaicView.maskPaint.setStrokeCap(Paint.Cap.ROUND);


                mosaicView.maskPaint.setStrokeWidth(mosaicView.brushSize);
                // maskPaint strokes get a 15-pixel blur for soft edges, and DST_OUT makes them
                // erase what lies beneath instead of adding color.
                mosaicView.maskPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
                mosaicView.maskPaint.setStrokeWidth(mosaicView.brushSize);
                mosaicView.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // The STROKE style set last overrides the earlier FILL, so the stroke is drawn as
                // an outline at brushSize width.
                mosaicView.maskPaint.setStyle(Paint.Style.STROKE);

                mosaicView.paint.setAntiAlias(true);
                mosaicView.paint.setDither(true);
                mosaicView.paint.setStyle(Paint.Style.FILL);
                mosaicView.paint.setStrokeJoin(Paint.Join.ROUND);
                mosaicView.paint.setStrokeCap(Paint.Cap.ROUND);

                mosaicView.paint.setStrokeWidth(mosaicView.brushSize);
                // paint, unlike maskPaint, composites normally with SRC_OVER.
                mosaicView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                mosaicView.paint.setStyle(Paint.Style.STROKE);
                mosaicView.paint.setStrokeWidth(mosaicView.brushSize);

                mosaicView.invalidate();
            }
        });

        view.findViewById(videomedia.rainyphotovideo.R.id.undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MosaicView mosaicView = MosaicDialogFragment.this.mosaicView;
                // Undo moves the newest entry onto redoPaths and removes it from paths; an empty
                // stack makes the tap a no-op.
                if (!mosaicView.undoPaths.empty()) {
                    BrushView.DrawnPath drawnPath = mosaicView.undoPaths.pop();
                    mosaicView.redoPaths.push(drawnPath);
                    mosaicView.paths.remove(drawnPath);
                    mosaicView.invalidate();
                }
                if (mosaicView.undoPaths.empty()) {
                }
            }
        });

        view.findViewById(videomedia.rainyphotovideo.R.id.redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MosaicView mosaicView = MosaicDialogFragment.this.mosaicView;

                // Redo reverses the last undo, putting the path back on both paths and undoPaths
                // so it can be undone again.
                if (!mosaicView.redoPaths.empty()) {
                    BrushView.DrawnPath drawnPath = mosaicView.redoPaths.pop();
                    mosaicView.paths.push(drawnPath);
                    mosaicView.undoPaths.push(drawnPath);
                    mosaicView.invalidate();
                }
                if (mosaicView.redoPaths.empty()) {
                }

            }
        });

        return view;

    }

    /** The layer behind the brushed photo (and the bottom layer when saving): a blurred copy. */
    public Bitmap makeBackground(Bitmap source) {
        return BitmapBlur.blur(source);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both fields are dereferenced here, so onCreateView must have run; nulling them stops the
        // recycled bitmaps from being reached through these fields.
        sourceBitmap.recycle();
        sourceBitmap = null;

        blurredBitmap.recycle();
        blurredBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (null != dialog) {
            // Stretches the dialog window over the whole screen on a black background.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setShowsDialog(true);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Do nothing
    }


    @Override
    public void onStop() {
        super.onStop();
        final Dialog dialog = getDialog();
        if (null != dialog) {
            // Hides the window without dismissing the dialog.
            dialog.hide();
        }
    }

    public void setLoadingVisible(boolean visible) {
        // While loading, the dialog cannot be cancelled and both the activity and dialog windows
        // ignore touches; calling with false restores all three.
        setCancelable(!visible);
        if (visible) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMosaicSelected(MosaicAdapter.MosaicItem mosaicItem) {
    }

    /**
     * Has no methods; the host is cast to EditImageActivity when a save completes.
     */
    public interface Host {

    }

    public class SaveMosaicTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Pairs with setLoadingVisible(false) in onPostExecute, so input stays blocked until
            // the task completes.
            setLoadingVisible(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            MosaicView mosaicView = MosaicDialogFragment.this.mosaicView;
            Bitmap sourceBitmap = MosaicDialogFragment.this.sourceBitmap;
            Bitmap blurredBitmap = MosaicDialogFragment.this.blurredBitmap;

            // Draw the source image and the brush paths at the view's size
            int width = mosaicView.getWidth();
            int height = mosaicView.getHeight();
            Bitmap pathsBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(pathsBitmap);
            // The source is stretched to the view's size so the brush paths, recorded on the view,
            // line up with it.
            canvas.drawBitmap(sourceBitmap, null, new RectF(0.0f, 0.0f, width, height), null);
            // A path whose paint uses DST_OUT, as maskPaint does, cuts through the source here and
            // leaves transparency.
            for (BrushView.DrawnPath drawnPath : mosaicView.paths) {
                canvas.drawPath(drawnPath.path, drawnPath.paint);
            }

            // Lay that layer over the blurred image at the source's size
            Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(resultBitmap);
            // The blurred copy goes under the paths layer and shows wherever that layer is
            // transparent. Both are scaled to the source size, so a 1080x1440 view over a
            // 3000x4000 source is enlarged about 2.78 times.
            resultCanvas.drawBitmap(blurredBitmap, null, new RectF(0.0f, 0.0f, sourceBitmap.getWidth(), sourceBitmap.getHeight()), null);
            resultCanvas.drawBitmap(pathsBitmap, null, new RectF(0.0f, 0.0f, sourceBitmap.getWidth(), sourceBitmap.getHeight()), null);
            return resultBitmap;
        }

        @Override
        public void onPostExecute(Bitmap resultBitmap) {
            super.onPostExecute(resultBitmap);

            setLoadingVisible(false);

            EditImageActivity activity = (EditImageActivity) host;

            // The result replaces the editor's image through a static field of EditImageActivity,
            // and selectedTool is reset before the dialog closes.
            EditImageActivity.photoEditorView.setImageSource(resultBitmap);
            activity.selectedTool = ToolType.NONE;


            // resultBitmap is a new bitmap, so recycling the source and blurred copies in
            // onDestroy does not affect it.
            dismiss();
        }
    }
}
