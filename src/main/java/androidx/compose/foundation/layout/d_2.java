package androidx.compose.foundation.layout;

/** Compose's fillMaxSize element (the whole width and height). */
public final class d_2 {
    public static final androidx.compose.ui.Modifier c = FillElement.Companion.size(1.0F);

    private d_2() {
    }
}
