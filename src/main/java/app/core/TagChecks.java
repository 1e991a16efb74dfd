package app.core;

import app.builder.TaggedObject;

public final class TagChecks {
    /** Throws unless the tagged object carries a context-specific tag. */
    public static void checkContextTag(TaggedObject tagged) {
        if (tagged.tagClass != TaggedObject.CONTEXT_SPECIFIC) {
            throw new IllegalStateException("this method only valid for CONTEXT_SPECIFIC tags");
        }
    }
}
