package keyboard

/** Whether the soft keyboard is open. */
enum class KeyboardState { Opened, Closed }
