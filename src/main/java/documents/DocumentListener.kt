package documents

/** A listener type of CallbackRouter; nothing in the app calls a member through it. */
interface DocumentListener
