/*
 * Holds one cue as an immutable value: a time in microseconds plus two byte positions. Equality
 * and hashing use all three fields, while ordering uses the time alone.
 */
package media.matroska;

import java.util.Objects;

/** A cue point of a Matroska track; cue points are ordered by {@link #timeUs}. */
public final class CuePoint implements Comparable {
  public final long timeUs;
  public final long clusterPosition;
  public final long relativePosition;

  public CuePoint(long timeUs, long clusterPosition, long relativePosition) {
    this.timeUs = timeUs;
    this.clusterPosition = clusterPosition;
    this.relativePosition = relativePosition;
  }

  @Override
  public final int compareTo(Object obj) {
    // Cues that share a time compare as 0 even when equals is false; an argument that is not a
    // CuePoint throws ClassCastException.
    return Long.compare(this.timeUs, ((CuePoint) obj).timeUs);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CuePoint)) {
      return false;
    }
    CuePoint cuePoint = (CuePoint) obj;
    return this.timeUs == cuePoint.timeUs
        && this.clusterPosition == cuePoint.clusterPosition
        && this.relativePosition == cuePoint.relativePosition;
  }

  @Override
  public final int hashCode() {
    // Hashes the same three fields that equals compares, so equal cues always hash alike.
    return Objects.hash(Long.valueOf(this.timeUs), Long.valueOf(this.clusterPosition), Long.valueOf(this.relativePosition));
  }
}
