/*
 * Shows the activity's filterList as tiles with an image, a label and a check mark, and the
 * activity's selectedFilterIndex decides which tile is checked. A tap stores the tapped position
 * as the selection and passes the filter to the listener, cast to VideoSaveController. It then
 * redraws the whole list through the activity's filterAdapter so the old check disappears.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.editor.EditorCallback;
import app.ui.editor.FilterItem;

import app.util.ViewUtils;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.VideoMakerActivity;

public class FilterAdapter extends RecyclerView.Adapter {
    public final VideoMakerActivity activity;
    public final EditorCallback listener;

    @Override
    public int getItemCount() {
        return this.activity.filterList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.filter_img);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.filter_txt);
        ImageView checkView = (ImageView) holder.itemView.findViewById(R.id.filter_check);
        final FilterItem filterItem = this.activity.filterList.get(i);
        imageView.setImageResource(filterItem.imageRes);
        textView.setText(filterItem.label);
        // Only the tile at the selected index gets VISIBLE (0); all other tiles get GONE (8).
        checkView.setVisibility(this.activity.selectedFilterIndex == i ? 0 : 8);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterAdapter.this.activity.selectedFilterIndex = i;

                // With a null listener the selection and check mark still move, but no filter is
                // applied.
                if (FilterAdapter.this.listener != null) {
                    ((VideoSaveController) FilterAdapter.this.listener).setFilter(filterItem);
                }
                // Rebinding every row is what clears the check mark on the previously selected
                // tile.
                FilterAdapter.this.activity.filterAdapter.notifyDataSetChanged();
            }
        });
    }

    public FilterAdapter(VideoMakerActivity videoMakerActivity, EditorCallback editorCallback) {
        this.activity = videoMakerActivity;
        this.listener = editorCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecyclerView.ViewHolder(ViewUtils.inflate(viewGroup, R.layout.filter_item, viewGroup, false)) {};
    }
}
