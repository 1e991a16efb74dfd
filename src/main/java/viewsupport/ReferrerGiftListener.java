package viewsupport;

/** The screen's callback object that ReferrerGiftBottomSheet is handed; it declares no methods. */
public interface ReferrerGiftListener {
}
