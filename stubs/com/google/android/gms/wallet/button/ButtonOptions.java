// Stand-in for Google Pay's ButtonOptions (play-services-wallet is not served by a registry
// here): the options that ProductBuyDialog builds for its PayButton.
package com.google.android.gms.wallet.button;

/**
 * Keeps what its builder sets but has no getters, unlike Google Pay's ButtonOptions, which exposes
 * each value.
 */
public final class ButtonOptions {
    int buttonType;
    int buttonTheme;
    int cornerRadius;
    String allowedPaymentMethods;

    private ButtonOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ButtonOptions options = new ButtonOptions();

        public Builder setButtonType(int buttonType) {
            options.buttonType = buttonType;
            return this;
        }

        public Builder setButtonTheme(int buttonTheme) {
            options.buttonTheme = buttonTheme;
            return this;
        }

        public Builder setAllowedPaymentMethods(String allowedPaymentMethods) {
            options.allowedPaymentMethods = allowedPaymentMethods;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            options.cornerRadius = cornerRadius;
            return this;
        }

        public ButtonOptions build() {
            return options;
        }
    }
}
