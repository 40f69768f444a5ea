/*
 * Lists promoted apps as rows, each with an icon that Glide loads from the entry's nativeIcon URL
 * and the nativeTitle as text. Tapping a row opens that app's link through AppLinkClickListener.
 * The list is kept by reference, so the row count follows its current size.
 */
package app.ui.promo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import videomedia.rainyphotovideo.R;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadHolder> {
    public Activity activity;
    public List<AppInfo> apps;
    public LayoutInflater inflater;
    public View view;

    public class DownloadHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView title;

        public DownloadHolder(View view) {
            super(view);
            this.thumb = view.findViewById(R.id.img_thumb);
            this.title = view.findViewById(R.id.txt_app_name);
        }
    }

    public DownloadAdapter(Activity activity2, List<AppInfo> list) {
        this.activity = activity2;
        this.apps = list;
        // Fetches the inflater through the layout-inflater system service name, the same service
        // LayoutInflater.from uses.
        this.inflater = (LayoutInflater) activity2.getSystemService("layout_inflater");
    }

    @Override
    public DownloadHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Overwritten on every call, so only the newest row is kept in this field.
        this.view = this.inflater.inflate(R.layout.item_download, viewGroup, false);
        return new DownloadHolder(this.view);
    }

    @Override
    public void onBindViewHolder(DownloadHolder downloadHolder, int i) {
        // Glide is bound to the activity, so loads for this row stop when the activity is
        // destroyed.
        Glide.with(this.activity).load(this.apps.get(i).nativeIcon).into(downloadHolder.thumb);

        downloadHolder.title.setText(this.apps.get(i).nativeTitle);
        // The listener holds this bind's position and reads the entry only when tapped.
        downloadHolder.itemView.setOnClickListener(new AppLinkClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }
}
