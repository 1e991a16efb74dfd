/*
 * Immutable holder of a single document string that is set once at construction.
 */
package app.api.callback;

public final class DocumentHolder {
    public final String document;

    public DocumentHolder(String document) {
        this.document = document;
    }
}
