package runtime;

/** The marker that a traced composable group takes (Compose's trace section): it holds nothing. */
public final class ComposerTrace {
    public static final Token TOKEN = new Token();

    private ComposerTrace() {
    }

    public static final class Token {
        private Token() {
        }
    }
}
