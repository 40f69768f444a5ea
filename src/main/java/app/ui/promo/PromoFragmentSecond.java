/*
 * Builds the second promo page from entry 1 of AppConfig.stickerCategories. The page shows the
 * entry's icon via Glide, its title and description, and a fixed rating of 4.6. Its install button
 * opens the entry's appLink with a VIEW intent. The shared list is read once when the view is
 * created, so entries loaded later show only after the view is rebuilt.
 */
package app.ui.promo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import app.ui.AppConfig;

import videomedia.rainyphotovideo.R;

public class PromoFragmentSecond extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.viewpager_top_view, container, false);
        ImageView imageView = inflate.findViewById(R.id.thumb);
        TextView textView = inflate.findViewById(R.id.txt_title);
        TextView textView2 = inflate.findViewById(R.id.txt_star);
        Button button = inflate.findViewById(R.id.txt_install);
        TextView textView3 = inflate.findViewById(R.id.txt_description);
        // The page fills only when the list holds at least two entries. Otherwise it keeps its
        // layout defaults and the button has no listener.
        if (AppConfig.stickerCategories != null && AppConfig.stickerCategories.size() > 1) {
            Glide.with(getContext()).load(AppConfig.stickerCategories.get(1).nativeIcon).into(imageView);
            textView.setText(AppConfig.stickerCategories.get(1).nativeTitle);
            textView3.setText(AppConfig.stickerCategories.get(1).nativeDesc);
            // The rating is a fixed string and is not taken from the entry.
            textView2.setText("4.6");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks connectivity before launching. Offline, a short toast explains why
                    // nothing opened.
                    if (AppConfig.isNetworkAvailable(PromoFragmentSecond.this.getActivity())) {
                        try {
                            // Reads entry 1 again at tap time. Any failure to parse or launch is
                            // caught, and the tap has no effect.
                            Uri parse = Uri.parse(AppConfig.stickerCategories.get(1).appLink);
                            Intent intent = new Intent("android.intent.action.VIEW", parse);
                            intent.addFlags(268435456);
                            PromoFragmentSecond.this.startActivity(intent);
                        } catch (Exception unused) {
                        }
                    } else {
                        Toast.makeText(PromoFragmentSecond.this.getActivity(), "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        return inflate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
