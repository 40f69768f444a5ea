/*
 * Lists the downloaded stickers of one pack in a five-column grid, or shows an empty state whose
 * button opens the sticker store. The pack arrives as the serializable "data" argument, and its
 * packName names a folder under filesDir/temp. Each file in that folder becomes a path in the
 * shared AppConfig.recentPaths list, which the adapter displays. A successful return from the
 * store with request code 2 rebuilds the list.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.ui.AppConfig;
import videomedia.rainyphotovideo.R;

public class StickerFragment extends Fragment
        implements StickerAdapter.StickerClickCallback {

   public StickerPack info;
   public RecyclerView recycler;
   public File[] files;
   public StickerAdapter adapter;
   public RelativeLayout emptyLayout;
   public LinearLayout addLayout;
   public String path = "";

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_child_sticker, container, false);
      // getArguments must carry a StickerPack under "data", or the next line throws.
      info = (StickerPack) getArguments().getSerializable("data");
      path = info.packName;
      String typePack = info.inAppFlag;
      getActivity().getSharedPreferences("uvs_sticker", Context.MODE_PRIVATE);
      recycler = (RecyclerView) root.findViewById(R.id.recycler_main);
      emptyLayout = (RelativeLayout) root.findViewById(R.id.relatibes);
      addLayout = (LinearLayout) root.findViewById(R.id.lin_unloack);
      loadStickers();
      return root;
   }

   public final void loadStickers() {
      // Each load replaces the shared static list with a fresh one, so paths from an earlier load
      // are dropped rather than duplicated; any other holder of the old list keeps the old
      // contents.
      AppConfig.recentPaths = new ArrayList<>();
      adapter = new StickerAdapter(getActivity(), AppConfig.recentPaths, this);
      GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
      recycler.setLayoutManager(manager);
      recycler.setAdapter(adapter);
      emptyLayout.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.GONE);
      // For a pack named "hearts", this builds <filesDir>/temp/hearts/.
      File file1 =
              new File(new StringBuilder().append(getActivity().getFilesDir().getAbsolutePath())
                      .append("/temp/").append(path).append("/").toString());

      if (file1.exists()) {
         files = file1.listFiles();
         // listFiles returns null when the path is not a readable directory. An existing but empty
         // folder returns an empty array, which shows an empty grid rather than the empty state.
         if (files != null) {
            for (int i = 0; i < files.length; i++) {
               String path = files[i].getAbsolutePath();
               AppConfig.recentPaths.add(path);
            }
            adapter.notifyDataSetChanged();
         } else {
            emptyLayout.setVisibility(View.VISIBLE);
            addLayout.setOnClickListener(new OpenStickerStoreClick(this));
         }
      } else {
         emptyLayout.setVisibility(View.VISIBLE);
         addLayout.setOnClickListener(new OpenStickerStoreClick(this));
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {

      // Reload once the sticker store reports a successful download
      if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
         loadStickers();
      }
   }

}
