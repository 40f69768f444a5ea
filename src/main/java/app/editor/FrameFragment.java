/*
 * Shows one frame category thumbnail and opens the frame store for it on tap. The position comes
 * from the "frame_pos" argument, defaulting to 0, and indexes the static HomeActivity.categories
 * list. Each entry's description holds the thumbnail URL that Glide loads, and its label names the
 * frame.
 */
package app.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.FrameStoreActivity;
import videomedia.rainyphotovideo.Utils.HomeActivity;

public class FrameFragment extends Fragment {
   public View view;
   public int position;
   public ImageView imageView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
      view = inflater.inflate(R.layout.fragment_frame_dynamic, container, false);
      // getArguments must be non-null and the position must fall inside categories, or the lookups
      // below throw.
      position = getArguments().getInt("frame_pos", 0);


      imageView = (ImageView) view.findViewById(R.id.image);

      Glide.with(getContext()).load(HomeActivity.categories.get(position).description).into(imageView);
      imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(getActivity(), FrameStoreActivity.class);
            // The store receives the frame name and the same thumbnail URL shown in this page.
            intent.putExtra("FrameName", HomeActivity.categories.get(position).label);
            intent.putExtra("FrameThumb", HomeActivity.categories.get(position).description);
            startActivity(intent);

         }
      });

      return view;
   }
}
