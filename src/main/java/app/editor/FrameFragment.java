package app.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.FrameStoreActivity;
import videomedia.rainyphotovideo.Utils.HomeActivity;

public class FrameFragment extends Fragment {
   public View view;
   public int position;
   public ImageView imageView;

   @Override
   public View K(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
      view = inflater.inflate(R.layout.fragment_frame_dynamic, container, false);
      // "frame_pos" defaults to 0 and indexes the shared HomeActivity.categories list, so it must
      // stay within that list's size.
      position = h.getInt("frame_pos", 0);


      imageView = (ImageView) view.findViewById(com.karumi.dexter.R.id.image);

      // The category's description is loaded as the image and later sent as FrameThumb, and its
      // label as FrameName.
      c.d.a.b_2.f(k()).k(HomeActivity.categories.get(position).description).x(imageView);
      imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(g(), FrameStoreActivity.class);
            intent.putExtra("FrameName", HomeActivity.categories.get(position).label);
            intent.putExtra("FrameThumb", HomeActivity.categories.get(position).description);
            s0(intent);
         }
      });

      return view;
   }
}
