/*
 * Immutable list over the first length slots of an Object array. It exposes that array and its
 * range [0, length), so callers can copy elements in bulk without going through get.
 */
package app.util;

import app.core.hf_2;

import java.util.Objects;

public final class ArrayBackedList extends AbstractImmutableList {
  /**
   * Shared empty instance backed by a zero-length array.
   */
  public static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0], 0);

  /**
   * Holds the array passed to the constructor without copying it. Slots at or past length are not
   * part of the list.
   */
  public final transient Object[] elements;
  public final transient int length;

  public ArrayBackedList(Object[] arr, int size) {
    this.elements = arr;
    this.length = size;
  }

  @Override
  public final Object get(int i) {
    hf_2.a(i, length);
    // A null slot inside the range throws NullPointerException instead of returning null.
    return Objects.requireNonNull(elements[i]);
  }

  @Override
  public final int size() {
    return length;
  }

  @Override
  public final Object[] backingArray() {
    // Returns the held array itself, so any write through it changes what this list reports.
    return elements;
  }

  @Override
  public final int arrayStart() {
    return 0;
  }

  @Override
  public final int arrayEnd() {
    return length;
  }

  @Override
  public final int copyInto(Object[] arr) {
    // The target must have at least length slots. The return value is the number of elements
    // copied.
    System.arraycopy(this.elements, 0, arr, 0, this.length);
    return this.length;
  }
}
