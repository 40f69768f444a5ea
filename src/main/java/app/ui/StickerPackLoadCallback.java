/*
 * Parses a Volley response holding a JSON array of sticker pack objects, each with string fields
 * id, banner, link, name, total and in_app. Each object becomes a StickerPack appended to the
 * activity's stickerPacks list. The activity's adapter is then pointed at that list and refreshed.
 */
package app.ui;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.editor.StickerPack;

import com.android.volley.Response;

import videomedia.rainyphotovideo.Utils.StickerPackActivity;

public class StickerPackLoadCallback implements Response.Listener<String> {
    public final StickerPackActivity activity;

    @Override
    public void onResponse(String obj) {

        String str = (String) obj;
        try {
            JSONArray jsonArray = new JSONArray(str);
            // A missing key or malformed entry jumps to the empty catch below. Packs added before
            // it stay in the list, but the adapter is not refreshed.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                StickerPack stickerPack = new StickerPack();
                stickerPack.id = jsonObject.getString("id");
                stickerPack.bannerUrl = jsonObject.getString("banner");
                stickerPack.linkUrl = jsonObject.getString("link");
                stickerPack.packName = jsonObject.getString("name");
                stickerPack.totalCount = jsonObject.getString("total");
                stickerPack.inAppFlag = jsonObject.getString("in_app");
                // Packs are appended, so a second response adds to earlier ones instead of
                // replacing them.
                this.activity.stickerPacks.add(stickerPack);
            }
            StickerPackAdapter stickerPackAdapter = this.activity.adapter;
            Context applicationContext = this.activity.getApplicationContext();
            ArrayList<StickerPack> arrayList = this.activity.stickerPacks;
            if (stickerPackAdapter == null) {
                throw null;
            }
            // The new ArrayList is overwritten at once. The adapter ends up sharing the activity's
            // own list, so later changes to stickerPacks appear after the next notify.
            stickerPackAdapter.packs = new ArrayList<>();
            stickerPackAdapter.context = applicationContext;
            stickerPackAdapter.packs = arrayList;
            stickerPackAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public StickerPackLoadCallback(StickerPackActivity stickerPackActivity) {
        this.activity = stickerPackActivity;
    }
}
