/*
 * Marker for activities whose banner hides while the keyboard is open.
 */
package br.com.dormerix.zonaazul.utils;

public interface BannerSupport {
}
