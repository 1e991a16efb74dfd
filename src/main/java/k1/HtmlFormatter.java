package k1;

/** A banner's HTML text: the title in bold, then the message and the action text. */
public final class HtmlFormatter {
    private HtmlFormatter() {
    }

    public static String format(String title, String message, String action) {
        return "<b>" + title + "</b><br>" + message + action;
    }
}
