package filters;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets through only the given characters: any other typed or pasted character is dropped. */
public final class AllowedCharsFilter implements InputFilter {
    private final String allowed;

    public AllowedCharsFilter(char[] allowed) {
        this.allowed = new String(allowed);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (allowed.indexOf(c) >= 0) kept.append(c);
        }
        // null keeps the input as it is.
        return kept.length() == end - start ? null : kept;
    }
}
