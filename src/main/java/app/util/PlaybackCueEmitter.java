/*
 * Feeds a CueConsumer TimedCue objects built from a SubtitleTimeline, starting at the seek
 * position. emitCues takes a start index from floorIndex and may emit a partial cue from the
 * position up to the event at that index. It then emits each later interval through emitSegment,
 * and with endOfStream set it also covers the intervals before the start index.
 */
package app.util;

import java.util.List;

import callbacks.CueConsumer;
import subtitles.SeekPosition;
import subtitles.SubtitleTimeline;
import subtitles.TimedCue;

public abstract class PlaybackCueEmitter {
    public static void emitCues(SubtitleTimeline subtitleTimeline, SeekPosition seekPosition, CueConsumer cueConsumer) {
        boolean emittedPartial;
        int endIndex;
        long positionUs = seekPosition.positionUs;
        int index = 0;
        boolean emitTail = false;
        // A position of -9223372036854775807 starts at index 0 with no partial cue. A floorIndex
        // of -1 becomes size, so the forward loop emits nothing.
        int foundIndex = positionUs == -9223372036854775807L ? 0 : subtitleTimeline.floorIndex(positionUs);
        int startIndex = foundIndex == -1 ? subtitleTimeline.size() : foundIndex;
        // Steps back to an event that sits exactly at the position, so that its interval is
        // included.
        if (startIndex > 0 && subtitleTimeline.timeUs(startIndex - 1) == positionUs) {
            startIndex--;
        }
        if (positionUs != -9223372036854775807L && startIndex < subtitleTimeline.size()) {
            List cuesAt = subtitleTimeline.cuesAt(positionUs);
            long nextTimeUs = subtitleTimeline.timeUs(startIndex);
            if (cuesAt.isEmpty()) {
                emittedPartial = false;
            } else {
                long startUs = seekPosition.positionUs;
                if (startUs < nextTimeUs) {
                    cueConsumer.accept(new TimedCue(startUs, nextTimeUs - startUs, cuesAt));
                    emittedPartial = true;
                } else {
                    emittedPartial = false;
                }
            }
        } else {
            emittedPartial = false;
        }
        for (int i = startIndex; i < subtitleTimeline.size(); i++) {
            emitSegment(subtitleTimeline, i, cueConsumer);
        }
        if (seekPosition.endOfStream) {
            if (emittedPartial) {
                // The interval before startIndex was already emitted from the position onward. The
                // loop leaves it out, and its earlier part, from its event time up to the
                // position, is emitted last.
                endIndex = startIndex - 1;
                emitTail = true;
            } else {
                endIndex = startIndex;
            }
            while (index < endIndex) {
                emitSegment(subtitleTimeline, index, cueConsumer);
                index++;
            }
            if (emitTail) {
                List tailCues = subtitleTimeline.cuesAt(positionUs);
                long tailStartUs = subtitleTimeline.timeUs(endIndex);
                cueConsumer.accept(new TimedCue(tailStartUs, positionUs - subtitleTimeline.timeUs(endIndex), tailCues));
            }
        }
    }

    public static void emitSegment(SubtitleTimeline subtitleTimeline, int index, CueConsumer cueConsumer) {
        long timeUs = subtitleTimeline.timeUs(index);
        List cuesAt = subtitleTimeline.cuesAt(timeUs);
        if (cuesAt.isEmpty()) {
            return;
        }
        int nextIndex = index + 1;
        if (nextIndex == subtitleTimeline.size()) {
            // A non-empty final event has no next time to bound its duration.
            throw new IllegalStateException();
        }
        long durationUs = subtitleTimeline.timeUs(nextIndex) - subtitleTimeline.timeUs(index);
        if (durationUs > 0) {
            cueConsumer.accept(new TimedCue(timeUs, durationUs, cuesAt));
        }
    }
}
