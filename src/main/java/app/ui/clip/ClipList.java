package app.ui.clip;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The movie's photos in order. While a load runs, progress counts the photos that reported;
 * when the last of loadLimit has reported, the failed ones are dropped and the listener is told.
 */
public class ClipList {

    public interface FrameStoreListener {
        void onLoaded(ClipList clipList, int what, List<FrameItemSource> failed);
    }

    public final List<FrameItemSource> items;
    public FrameStoreListener listener;
    public int loadLimit;
    /** Photos that failed to load in the current round. */
    public final List<FrameItemSource> failedItems = new ArrayList<>();
    /** Photos waiting to be (re)loaded. */
    public final List<FrameItemSource> queue = new LinkedList<>();
    /** Loaded photos and their bitmaps. */
    public final Map<FrameItemSource, Bitmap> cache = new HashMap<>();
    public final AtomicInteger progress = new AtomicInteger();

    public ClipList(List<FrameItemSource> items) {
        this.items = new ArrayList<>(items);
    }

    public int count() {
        return this.items.size();
    }

    public int size() {
        return this.items.size();
    }

    public FrameItemSource get(int i) {
        return this.items.get(i);
    }

    public void onItemLoaded(FrameItemSource item, int what, boolean ok) {
        this.queue.remove(item);
        if (ok) {
            this.cache.put(item, item.bitmap);
        } else {
            this.failedItems.add(item);
        }
        if (this.progress.incrementAndGet() >= this.loadLimit) {
            List<FrameItemSource> failed = new ArrayList<>(this.failedItems);
            this.items.removeAll(failed);
            if (this.listener != null) {
                this.listener.onLoaded(this, what, failed);
            }
        }
    }
}
