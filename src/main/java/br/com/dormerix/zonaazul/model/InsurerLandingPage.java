/*
 * Pairs a drawable with its text for one landing page. The text is fixed at construction, while
 * the image can be replaced later through setImage.
 */
package br.com.dormerix.zonaazul.model;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InsurerLandingPage {
    public static final int $stable = 8;
    private Drawable image;
    private final String text;

    public InsurerLandingPage() {
        // Mask 3 sets both bits, so image and text start null.
        this(null, null, 3, null);
    }

    public InsurerLandingPage(Drawable image, String text) {
        this.image = image;
        this.text = text;
    }

    /**
     * Bit 1 nulls image and bit 2 nulls text. The marker is never read.
     */
    public InsurerLandingPage(Drawable image, String text, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : image, (mask & 2) != 0 ? null : text);
    }

    public final Drawable getImage() {
        return this.image;
    }

    public final String getText() {
        return this.text;
    }

    public final void setImage(Drawable image) {
        this.image = image;
    }
}
