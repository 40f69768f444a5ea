/*
 * One sticker pack entry as parsed from the server's JSON; every field is kept as a string.
 */
package app.editor;

import java.io.Serializable;

public class StickerPack implements Serializable {
    public String bannerUrl;
    public String id;
    public String inAppFlag;
    public String linkUrl;
    public String packName;
    public String totalCount;
}
