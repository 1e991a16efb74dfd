/*
 * Iterator that yields one stored value, which may be null, and then reports exhaustion.
 */
package analytics;

import java.util.NoSuchElementException;

public final class SingleValueIterator extends ReadOnlyIterator {
    public final Object value;
    public boolean consumed = false;

    public SingleValueIterator(Object obj) {
        this.value = obj;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override // java.util.Iterator
    public final Object next() {
        // A call after the value has already been returned throws NoSuchElementException.
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.value;
    }
}
