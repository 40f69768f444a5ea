/*
 * Drives the editor's tool strip, a fixed list of eight tools, each with a label, icon and
 * ToolType, bound to RecyclerView rows. A row click records the tool on the activity and runs that
 * tool's entry path. Brush, text, sticker and adjust change panels and layout directly, while
 * filter, splash, blur and mosaic start inner tasks of the activity. The listener passed in must
 * be the EditImageActivity itself, because the click handler casts it. Every click ends by
 * clearing the photo view's handled sticker.
 */
package app.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.editor.adjust.PhotoFilterAdapter;
import app.photoeditor.util.EditorUtils;
import androidx.constraintlayout.widget.ConstraintSet;
import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;
import videomedia.rainyphotovideo.Utils.EditImage.View.PhotoEditorView;
import videomedia.rainyphotovideo.sticker.option.AdjustPanel;

public class ToolAdapter extends RecyclerView.Adapter {

   public List<ToolItem> tools = new ArrayList<>();
   public ToolSelectionListener listener;

   /**
    * Marker type with no methods; it only carries the activity reference into the adapter.
    */
   public interface ToolSelectionListener {

   }

   public ToolAdapter(ToolSelectionListener listener) {
      this.listener = listener;
      // Insertion order is display order. The list is built once here, and a click picks its
      // action by the item's type, not by its position.
      tools.add(new ToolItem("Filter",
              R.drawable.ic_filter_two,
              ToolType.FILTER));
      tools.add(new ToolItem("Sticker",
              R.drawable.ic_sticker_two,
              ToolType.STICKER));
      tools.add(new ToolItem("Text",
              R.drawable.ic_text_two,
              ToolType.TEXT));
      tools.add(new ToolItem("Adjust",
              R.drawable.ic_adjust_two, ToolType.ADJUST));

      tools.add(new ToolItem("Splash",
              R.drawable.ic_splash_two,
              ToolType.SPLASH));

      tools.add(new ToolItem("Blur",
              R.drawable.ic_blur_two,
              ToolType.BLUR));

      tools.add(new ToolItem("Brush",
              R.drawable.ic_paint_two,
              ToolType.BRUSH));

      tools.add(new ToolItem("Mosaic",
              R.drawable.mosaic,
              ToolType.MOSAIC));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ToolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_editing_tools, parent, false));
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ToolViewHolder holder = (ToolViewHolder) viewHolder;
      ToolItem item = tools.get(position);
      holder.label.setText(item.label);
      holder.icon.setImageResource(item.icon);
   }

   @Override
   public int getItemCount() {
      return tools.size();
   }

   /**
    * Holds one row's views and wires its click to whichever tool the row shows at its current
    * layout position.
    */
   public class ToolViewHolder extends RecyclerView.ViewHolder {

      public ImageView icon;

      public TextView label;

      public ConstraintLayout wrapLayout;

      public ToolViewHolder(View itemView) {
         super(itemView);

         icon = (ImageView) itemView.findViewById(R.id.imgToolIcon);
         label = (TextView) itemView.findViewById(R.id.txtTool);
         wrapLayout = (ConstraintLayout) itemView.findViewById(R.id.wrapTool);
         wrapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ToolSelectionListener listener = getOuter().listener;
               // getLayoutPosition is read at click time, so a recycled holder acts on the tool it
               // currently displays.
               ToolType toolType = getOuter().tools.get(getLayoutPosition()).type;
               // This cast throws ClassCastException if the listener is any other implementation.
               EditImageActivity activity = (EditImageActivity) listener;
               activity.selectedTool = toolType;
               switch (toolType) {
                  case BRUSH: {
                     // The current image is saved as the base that MergeBitmapTask later draws the
                     // strokes over.
                     EditImageActivity.originalBitmap = EditImageActivity.photoEditorView.getCurrentBitmap();
                     activity.prepareEditing();
                     activity.brushController.setBrushMode(true);
                     activity.slideDown(activity.bottomToolbar);
                     activity.slideUp(activity.mainToolsPanel);
                     activity.header.setVisibility(View.GONE);
                     activity.setBrushVisible(true);

                     // Like MergeBitmapTask, this pins the root layout to the container's left,
                     // right and top edges. Here, however, its bottom (side 4) attaches to the top
                     // (side 3) of the tools panel that has just slid up.
                     ConstraintSet set = new ConstraintSet();
                     set.clone(activity.editContainer);

                     // Top margin is 0 or 50dp depending on the app state
                     if (EditorUtils.isPurchased(activity.getApplicationContext())) {
                        set.connect(EditImageActivity.rootLayout.getId(), 3, activity.editContainer.getId(), 3, 0);
                     } else {
                        set.connect(EditImageActivity.rootLayout.getId(), 3, activity.editContainer.getId(), 3, EditorUtils.dpToPx(activity.getApplicationContext(), 50));
                     }
                     set.connect(EditImageActivity.rootLayout.getId(), 1, activity.editContainer.getId(), 1, 0);
                     set.connect(EditImageActivity.rootLayout.getId(), 4, activity.mainToolsPanel.getId(), 3, 0);
                     set.connect(EditImageActivity.rootLayout.getId(), 2, activity.editContainer.getId(), 2, 0);

                     set.applyTo(activity.editContainer);

                     // Entering the tool sets draw mode 1; the brush and magic tabs later switch
                     // it to 2 or 3.
                     activity.brushController.brushDrawingView.setDrawMode(1);
                     activity.restoreEditor();
                     break;
                  }
                  case TEXT: {
                     activity.header.setVisibility(View.INVISIBLE);
                     PhotoEditorView photoEditorView = EditImageActivity.photoEditorView;
                     photoEditorView.interactive = false;
                     photoEditorView.invalidate();

                     // A new adjust panel is created each time text is entered. One
                     // StickerEditorCallback is shared by the activity and the panel, so both
                     // report to the same object.
                     activity.adjustPanel = AdjustPanel.newInstance(activity);
                     StickerEditorCallback callback = new StickerEditorCallback(activity);
                     activity.editorCallback = callback;
                     activity.adjustPanel.editorListener = callback;
                     activity.slideDown(activity.bottomToolbar);
                     activity.slideUp(activity.textPanel);
                     activity.textLayer.setVisibility(View.VISIBLE);
                     break;
                  }
                  case FILTER:
                     activity.header.setVisibility(View.GONE);
                     activity.new FilterTask().execute(new Void[0]);
                     break;
                  case STICKER: {
                     activity.header.setVisibility(View.INVISIBLE);
                     PhotoEditorView photoEditorView = EditImageActivity.photoEditorView;
                     photoEditorView.interactive = false;
                     photoEditorView.invalidate();
                     activity.slideDown(activity.bottomToolbar);
                     activity.slideUp(activity.effectsPanel);
                     break;
                  }
                  case ADJUST:
                     activity.header.setVisibility(View.GONE);
                     activity.adjustLayout.setVisibility(View.VISIBLE);
                     // The rotation wheel returns to 0 degrees and a new filter adapter is built
                     // each time. Its config is then pushed to the GL surface, so the preview
                     // starts from that adapter's settings.
                     activity.degreeSeekBar.setCurrentDegrees(0);
                     activity.adjustAdapter = new PhotoFilterAdapter(activity.getApplicationContext(), activity);
                     activity.adjustRecycler.setAdapter(activity.adjustAdapter);
                     activity.brushController.glSurfaceView.setFilterWithConfig
(activity.adjustAdapter.getFilterConfig());
                     activity.slideUp(activity.filterPanel);
                     activity.slideDown(activity.bottomToolbar);
                     break;
                  case SPLASH:
                     // The boolean selects between the two modes of EffectTask: true for splash,
                     // false for blur.
                     activity.new EffectTask(true).execute(new Void[0]);
                     break;
                  case BLUR:
                     activity.new EffectTask(false).execute(new Void[0]);
                     break;
                  case MOSAIC:
                     activity.new MosaicTask().execute(new Void[0]);
                     break;
                  default:
                     break;
               }
               // This runs after every case, including the default, so no sticker stays selected
               // when a tool opens.
               EditImageActivity.photoEditorView.setHandlingSticker(null);
            }

         });
      }


      /**
       * Gives the anonymous click listener access to the adapter's listener and tools.
       */
      final ToolAdapter getOuter() {
         return ToolAdapter.this;
      }
   }

   public class ToolItem {

      public String label;

      public int icon;

      public ToolType type;

      public ToolItem(String label, int drawable, ToolType type) {
         this.label = label;
         this.icon = drawable;
         this.type = type;
      }
   }
}
