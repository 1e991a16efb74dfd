package retriever

import android.media.MediaMetadataRetriever

/** Creates a metadata retriever and hands it its source. */
interface ErrorReporterMarker {
    fun createMetadata(): Any
    fun attachBuffer(retriever: MediaMetadataRetriever, source: Any?)
}
