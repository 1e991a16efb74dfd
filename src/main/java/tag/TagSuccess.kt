package tag

/** A toll-tag request (portability, release) succeeded; its data is in the view model's state. */
object TagSuccess
