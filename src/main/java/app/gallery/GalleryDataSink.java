/*
 * Callback that receives the ad-mixed item list, a string-keyed map of photo lists and the flat
 * photo list.
 */
package app.gallery;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public interface GalleryDataSink {
    void onDataLoaded(LinkedList<Object> adItems, HashMap<String, List<PhotoItem>> map, List<PhotoItem> photos);
}
