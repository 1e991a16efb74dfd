package widgets;

/** Listener of a MoneyView's value (MoneyView.setListener). */
public interface ValueListener {
}
