package br.com.dormerix.zonaazul.model

/**
 * The user's alert configuration that the alert settings screen keeps in its state when one is
 * chosen (ClickAction kind 8); no caller reads a field of it yet, so it carries none.
 */
class UserConfig
