package br.com.dormerix.zonaazul.model;

/**
 * An item that a selector list offers; the selection listeners receive it and cast it back to
 * its own type.
 */
public interface Comparable {
}
