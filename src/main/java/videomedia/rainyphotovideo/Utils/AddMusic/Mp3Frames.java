/*
 * Indexes an MP3 held in memory. The constructor skips any ID3v2 tag, then walks the bytes,
 * decoding each frame header to learn the frame's length and duration, and records where each
 * frame starts in the file and in time. cut copies whole frames in a time range byte for byte into
 * a new file, so the output stays MPEG audio without any decoding.
 */
package videomedia.rainyphotovideo.Utils.AddMusic;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The MPEG audio frames of an MP3 file, read from their headers, and cutting by copying the
 * frames between two times (no re-encoding).
 */
public class Mp3Frames {
    private static final int[][] BITRATES = {
            {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448}, // MPEG1 layer I
            {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},    // MPEG1 layer II
            {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},     // MPEG1 layer III
            {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},    // MPEG2/2.5 layer I
            {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},         // MPEG2/2.5 layer II, III
    };
    private static final int[][] SAMPLE_RATES = {
            {11025, 12000, 8000},  // MPEG2.5
            {0, 0, 0},
            {22050, 24000, 16000}, // MPEG2
            {44100, 48000, 32000}, // MPEG1
    };

    /** One frame: where it is in the file, its length and its start time in microseconds. */
    public static class Frame {
        public final int offset;
        public final int length;
        public final long startUs;

        public Frame(int offset, int length, long startUs) {
            this.offset = offset;
            this.length = length;
            this.startUs = startUs;
        }
    }

    /**
     * The whole file; frames only hold offsets into it, so it must stay unchanged.
     */
    public final byte[] data;
    public final List<Frame> frames = new ArrayList<>();
    public long durationUs;

    public Mp3Frames(byte[] data) {
        this.data = data;
        int pos = 0;
        // An ID3v2 tag at the start: "ID3", version, flags, then a 4 x 7-bit size.
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // Skips the tag: its size is four 7-bit bytes, so 0, 0, 2, 1 gives (2 << 7) | 1 = 257
            // and scanning starts at 267.
            pos = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F));
        }
        long time = 0;
        while (pos + 4 <= data.length) {
            int[] header = header(data, pos);
            // Also rejects a frame that would run past the end, so a truncated last frame is never
            // recorded.
            if (header == null || pos + header[0] > data.length) {
                pos++; // not a frame start: look at the next byte
                continue;
            }
            this.frames.add(new Frame(pos, header[0], time));
            // Frame duration in microseconds, computed in long: 1152 samples at 44100 Hz add
            // 26122.
            time += header[1] * 1000000L / header[2];
            pos += header[0];
        }
        this.durationUs = time;
    }

    public static Mp3Frames read(File file) throws IOException {
        // The length is cast to int and read in full, and readFully throws EOFException if the
        // file is shorter than that.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        return new Mp3Frames(data);
    }

    /** {frame length, samples per frame, sample rate} of the header at pos, or null. */
    public static int[] header(byte[] b, int pos) {
        int h = (b[pos] & 0xFF) << 24 | (b[pos + 1] & 0xFF) << 16 | (b[pos + 2] & 0xFF) << 8 | (b[pos + 3] & 0xFF);
        // The top 11 bits must all be set, which is the frame sync.
        if ((h >>> 21) != 0x7FF) {
            return null;
        }
        int version = (h >>> 19) & 3;      // 0 MPEG2.5, 2 MPEG2, 3 MPEG1
        int layer = (h >>> 17) & 3;        // 1 layer III, 2 layer II, 3 layer I
        int bitrateIndex = (h >>> 12) & 15;
        int rateIndex = (h >>> 10) & 3;
        int padding = (h >>> 9) & 1;
        // Rejects the reserved version and layer, bitrate indexes 0 and 15, and the reserved
        // sample-rate index, so the table lookups below stay in range.
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return null;
        }
        boolean mpeg1 = version == 3;
        int table = mpeg1 ? 3 - layer : (layer == 3 ? 3 : 4);
        int bitrate = BITRATES[table][bitrateIndex - 1] * 1000;
        int sampleRate = SAMPLE_RATES[version][rateIndex];
        int samples = layer == 3 ? 384 : (layer == 2 || mpeg1 ? 1152 : 576);
        // MPEG1 layer III at 128 kbps and 44100 Hz with no padding gives 1152 / 8 * 128000 / 44100
        // = 417 bytes, or 418 with padding.
        int length = layer == 3
                ? (12 * bitrate / sampleRate + padding) * 4
                : samples / 8 * bitrate / sampleRate + padding;
        return new int[]{length, samples, sampleRate};
    }

    /** Writes the frames that start at or after startMs and before endMs. Returns their count. */
    public int cut(long startMs, long endMs, File out) throws IOException {
        int count = 0;
        try (OutputStream stream = new FileOutputStream(out)) {
            for (Frame frame : this.frames) {
                // Compares in microseconds with the start inclusive and the end exclusive. Frames
                // are copied whole, so the cut snaps to frame starts, and a range holding no
                // frames leaves an empty file.
                if (frame.startUs >= startMs * 1000 && frame.startUs < endMs * 1000) {
                    stream.write(this.data, frame.offset, frame.length);
                    count++;
                }
            }
        }
        return count;
    }
}
