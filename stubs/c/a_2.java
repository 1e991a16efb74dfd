// Stand-in for the card gateway's encryption failure: the card could not be encrypted (see stubs/d/a_2.java).
package c;

public final class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
