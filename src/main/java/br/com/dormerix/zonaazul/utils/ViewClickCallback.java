package br.com.dormerix.zonaazul.utils;

/** Told when its view is tapped (the activation screen's promotion config is read on it). */
public interface ViewClickCallback {
    void onViewClick();
}
