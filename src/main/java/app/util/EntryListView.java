/*
 * Read-only list of key-value entries backed by a KeyValueTable whose keysAndValues array stores
 * each pair in two adjacent slots.
 */
package app.util;

import app.core.hf_2;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends AbstractImmutableList {
  public final KeyValueTable table;

  public EntryListView(KeyValueTable kv) {
    this.table = kv;
  }

  @Override
  public final Object get(int i) {
    hf_2.a(i, this.table.size);
    // Entry i takes its key from slot 2i and its value from slot 2i+1, so i = 1 reads slots 2 and
    // 3. Each call builds a fresh entry, and a null key or value throws.
    return new AbstractMap.SimpleImmutableEntry<>(Objects.requireNonNull(this.table.keysAndValues[i * 2]), Objects.requireNonNull(this.table.keysAndValues[i * 2 + 1]));
  }

  @Override
  public final int size() {
    // Read from the table on every call, so it follows later changes to table.size.
    return this.table.size;
  }
}
