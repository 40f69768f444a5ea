/*
 * Parses the sticker pack response, a JSON array of objects, into StickerPack entries in the
 * shared AppConfig.stickers list. It then asks the activity to show them, unless the store is
 * already loaded.
 */
package app.editor;

import java.util.ArrayList;

import app.ui.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import videomedia.rainyphotovideo.Utils.EditImage.EditImageActivity;

public class StickerPackResponseListener implements com.android.volley.Response.Listener<String> {
    public final EditImageActivity activity;

    public StickerPackResponseListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        String strResponse = (String) response;
        strResponse.toString();
        // The list is replaced before parsing, so a failed parse leaves it holding only the
        // entries read before the error, possibly none.
        AppConfig.stickers = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(strResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objItems = jsonArray.getJSONObject(i);
                StickerPack sticker = new StickerPack();
                // getString throws when a key is missing; that ends the loop and skips showing the
                // packs.
                sticker.id = objItems.getString("id");
                sticker.bannerUrl = objItems.getString("banner");
                sticker.linkUrl = objItems.getString("link");
                sticker.packName = objItems.getString("name");
                sticker.totalCount = objItems.getString("total");
                sticker.inAppFlag = objItems.getString("in_app");
                AppConfig.stickers.add(sticker);
            }

            if (!this.activity.storeLoaded) {
                this.activity.showStickerPacks(AppConfig.stickers);
            }
        } catch (final Exception e) {
            AppConfig.stickers.size();
        }

        AppConfig.stickers.size();
    }
}
