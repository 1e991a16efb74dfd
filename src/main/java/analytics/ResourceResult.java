/*
 * Holds the outcome of loading a resource: a status, the data, tracking metadata and a numeric
 * source code that getSourceName turns into text.
 */
package analytics;

import com.google.android.gms.common.api.Status;

public final class ResourceResult implements api.StatusResult {
    public final FocusTracker metadata;
    public final ResourceData data;
    public final Status status;
    public final int sourceType;

    public ResourceResult(Status status, int i, ResourceData resourceData, FocusTracker focusTracker) {
        this.status = status;
        this.sourceType = i;
        this.data = resourceData;
        this.metadata = focusTracker;
    }

    @Override // api.StatusResult
    public final Status getStatus() {
        return this.status;
    }

    /**
     * Maps source codes 0, 1 and 2 to network, saved file and default resource; any other value,
     * such as 3, throws IllegalStateException.
     */
    public final String getSourceName() {
        int i = this.sourceType;
        if (i == 0) {
            return "Network";
        }
        if (i == 1) {
            return "Saved file on disk";
        }
        if (i == 2) {
            return "Default resource";
        }
        throw new IllegalStateException("Resource source is unknown.");
    }
}
