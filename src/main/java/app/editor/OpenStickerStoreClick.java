/*
 * Opens the sticker store for the fragment's pack, passing the pack's banner, name, id, zip link,
 * item count and flag as extras. It uses request code 2, which StickerFragment.onActivityResult
 * checks before reloading. The fragment must therefore be attached and its info set before any
 * click.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import videomedia.rainyphotovideo.Utils.EditImage.StickerStoreActiviry;

public class OpenStickerStoreClick implements View.OnClickListener {
   public final StickerFragment fragment;

   public OpenStickerStoreClick(StickerFragment stickerFragment) {

      this.fragment = stickerFragment;
   }

   @Override
   public void onClick(View v) {
      fragment.startActivityForResult(new Intent(fragment.getActivity(),
 StickerStoreActiviry.class)
                      .putExtra("value_Store", "false")
                      .putExtra("value_banner", fragment.info.bannerUrl)
                      .putExtra("value_name", fragment.info.packName)
                      .putExtra("value_id", fragment.info.id)
                      .putExtra("value_zip", fragment.info.linkUrl)
                      .putExtra("value_size", fragment.info.totalCount)
                      .putExtra("pro", fragment.info.inAppFlag)
                      .putExtra("valuepack", true)
                      .putExtra("fragment", true),
              2);
   }
}
