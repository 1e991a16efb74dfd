/*
 * Builds a seek table from the cue points of one track. Each cue gives an entry at its time and
 * cluster offset, whose size and duration run to the next cue, and the last kept entry runs to the
 * end of the content and to the total duration. Cues at or past the duration are dropped with a
 * warning. getSeekPoints asks that table, or answers with the start position when the track has no
 * cues, and isSeekable reports whether the track has any.
 */
package media.matroska;

import android.util.SparseArray;

import app.ui.callbacks2.CueTable;
import app.ui.callbacks2.SeekMap;
import app.ui.callbacks2.SeekPoint;
import app.ui.callbacks2.SeekPoints;

import java.util.Arrays;
import java.util.List;

import logging.Logger;

public final class CueSeekMap implements SeekMap {
    public final SparseArray cuesByTrack;
    public final long durationUs;
    public final int trackNumber;
    public final CueTable cueTable;

    public CueSeekMap(SparseArray cuesByTrack, long durationUs, int trackNumber, long contentPosition, long contentSize) {
        this.cuesByTrack = cuesByTrack;
        this.durationUs = durationUs;
        this.trackNumber = trackNumber;
        // Only trackNumber's cues are used; sizes and durations are differences between
        // neighbouring cues, so the list must be in time and position order or they come out
        // negative.
        List list = (List) cuesByTrack.get(trackNumber);
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            int[] sizes = new int[size];
            long[] offsets = new long[size];
            long[] durationsUs = new long[size];
            long[] timesUs = new long[size];
            for (int i = 0; i < size; i++) {
                CuePoint cuePoint = (CuePoint) list.get(i);
                timesUs[i] = cuePoint.timeUs;
                offsets[i] = cuePoint.clusterPosition;
            }
            for (int i = 0; i < size - 1; i++) {
                int next = i + 1;
                // The byte gap is cast to int, so a gap above Integer.MAX_VALUE would wrap.
                sizes[i] = (int) (offsets[next] - offsets[i]);
                durationsUs[i] = timesUs[next] - timesUs[i];
            }
            // The last cue before the total duration spans to the end of the content.
            int last = size - 1;
            // With times 0, 2,000,000 and 5,000,000 µs and durationUs 4,000,000, the scan stops at
            // 1: the last cue is dropped, and entry 1 gets duration 2,000,000 and a size reaching
            // contentPosition + contentSize. Entry 0 is always kept.
            while (last > 0 && timesUs[last] >= durationUs) {
                last--;
            }
            sizes[last] = (int) ((contentPosition + contentSize) - offsets[last]);
            durationsUs[last] = durationUs - timesUs[last];
            if (last < size - 1) {
                Logger.w("MatroskaExtractor", "Discarding trailing cue points with timestamps greater than total duration.");
                int newLength = last + 1;
                // All four arrays are trimmed to the same length, so they stay aligned entry for
                // entry.
                sizes = Arrays.copyOf(sizes, newLength);
                offsets = Arrays.copyOf(offsets, newLength);
                durationsUs = Arrays.copyOf(durationsUs, newLength);
                timesUs = Arrays.copyOf(timesUs, newLength);
            }
            this.cueTable = new CueTable(sizes, offsets, durationsUs, timesUs);
            return;
        }
        this.cueTable = null;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        CueTable cueTable = this.cueTable;
        if (cueTable != null) {
            return cueTable.getSeekPoints(timeUs);
        }
        // With no cues, both seek points are SeekPoint.START, so any seek lands at the start.
        SeekPoint seekPoint = SeekPoint.START;
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final boolean isSeekable() {
        int track = this.trackNumber;
        List list = (List) this.cuesByTrack.get(track);
        // True exactly when the track has at least one cue, the same test the constructor uses to
        // decide whether to build cueTable.
        return (list == null || list.isEmpty()) ? false : true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
