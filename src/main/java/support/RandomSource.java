package support;

import java.security.SecureRandom;

/** The app's one source of random values for secrets (the generated password of a social sign-up). */
public final class RandomSource {
    public static final SecureRandom random = new SecureRandom();

    private RandomSource() {
    }
}
