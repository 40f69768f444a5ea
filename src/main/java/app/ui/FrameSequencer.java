/*
 * Arranges frame sources into one looping movie. The constructor copies the sources, hands each
 * one its photos from the clip list, sums their frame counts and creates a cursor over the same
 * copied list. The cursor finds the source after the one covering a frame position, and the source
 * before a given one, wrapping at both ends.
 */
package app.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.ui.frames.FrameSource;
import app.ui.clip.ClipList;
import app.ui.renderer.FrameRenderer;

public class FrameSequencer<T> {
    public ClipList frameStore;
    public int totalFrames;
    public List<FrameSource<T>> items;
    public SequenceState state;
    /**
     * Static copy of the latest total, overwritten by every sequencer's computeTotal.
     */
    public static int lastTotal;
    public FrameSequencer.SequenceCursor<T> cursor;
    public FrameRenderer renderer;

    public FrameSequencer(ClipList frameStore, List<FrameSource<T>> items) {
        // A LinkedList copy, so later changes to the caller's list are not seen; the cursor shares
        // this copy.
        this.items = new LinkedList<>();
        this.frameStore = frameStore;
        this.items.addAll(items);
        this.state = new SequenceState();
        this.fillItems();
        this.computeTotal();
        this.cursor = new FrameSequencer.SequenceCursor<>(this);
    }

    public int computeTotal() {
        int count = 0;

        FrameSource item;
        // Sums each source's count and points its owner at this sequencer; an empty list gives 0.
        for (Iterator itr = this.items.iterator(); itr.hasNext(); count += item.count) {
            item = (FrameSource) itr.next();
            item.owner = this;
        }

        this.totalFrames = count;
        lastTotal = count;
        return count;
    }

    // Hands each frame source its share of clips, cycling through the clip list.
    public void fillItems() {

        // Does nothing when there are no clips or no sources, so the sources' photos are left
        // unset.
        if (this.frameStore != null && this.frameStore.size() != 0 && this.items.size() != 0) {
            ClipList frameStore = this.frameStore;
            int index = 0;

            int count;
            FrameSource<T> item;
            List idx;
            for (Iterator itr = this.items.iterator(); itr.hasNext(); item.setItems(idx)) {
                item = (FrameSource) itr.next();
                count = item.photoCount();
                idx = new LinkedList<>();

                // The index carries over between sources and wraps: with 3 clips and two sources
                // wanting 2 each, the first gets clips 0 and 1 and the second gets clips 2 and 0.
                while (count > 0) {
                    if (index >= frameStore.size()) {
                        index = 0;
                    }

                    idx.add(frameStore.get(index));
                    --count;
                    ++index;
                }
            }
        }
    }

    /** Starts the movie again from its first segment. */
    public void rewind() {
        this.cursor.current = null;
        this.cursor.previous = null;
    }

    public class SequenceState {
    }

    public static class SequenceCursor<T> {
        public List<FrameSource<T>> items;
        public FrameSequencer<T> owner;
        public FrameSource<T> current;
        public FrameSource<T> previous;

        /**
         * Finds the source whose range covers the position and returns the next one, wrapping from
         * the last to the first. With counts 10 and 20, position 5 returns the second source and
         * 15 returns the first. A position at or past the total returns the first source, and an
         * empty list throws.
         */
        public FrameSource<T> itemAt(int position) {
            int total = this.owner.totalFrames;
            int count = this.items.size();
            if (position < total) {
                int start = 0;

                for (int index = 0; index < count; ++index) {
                    FrameSource<T> item = this.items.get(index);
                    int end = start + item.count;
                    if (position >= start && position < end) {
                        return count - 1 <= index ? items.get(0) : items.get(index + 1);
                    }

                    start = end;
                }
            }

            FrameSource<T> first = this.items.get(0);

            return first;
        }

        /**
         * Returns the source before the given one, or the last source for the first one. Returns
         * null for a source not in the list, or when there is only one source and the wrap lands
         * on the source itself.
         */
        public FrameSource<T> previousItem(FrameSource<T> source) {
            int index = this.items.indexOf(source);
            FrameSource<T> candidate = null;
            if (index > 0) {
                candidate = this.items.get(index - 1);
            } else if (index == 0) {
                candidate = this.items.get(items.size() - 1);
            }

            if (candidate == null || candidate == source) {
                candidate = null;
            }

            return candidate;
        }

        public SequenceCursor(FrameSequencer<T> seq) {
            this.owner = seq;
            this.items = this.owner.items;
        }
    }
}
