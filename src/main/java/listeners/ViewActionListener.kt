package listeners

/** A listener type of CallbackRouter; nothing in the app calls a member through it. */
interface ViewActionListener
