package app.api.callback;

/**
 * A login request: the screens fill social provider, token, email, document, password, a sixth
 * value none of them sets, phone and verification code (unused ones null), and OrderEventHandler
 * hands all eight in order to the login call. The screens keep the instance they post, because
 * the login result events are matched against it.
 */
public final class LoginCommand {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;
    public final String eighth;

    public LoginCommand(String first, String second, String third, String fourth, String fifth,
                        String sixth, String seventh, String eighth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }
}
