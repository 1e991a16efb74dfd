package fuel

/** The fueling session was created: the code screen moves on to its status step. */
object SessionReady
