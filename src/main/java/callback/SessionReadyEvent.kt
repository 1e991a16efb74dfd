package callback

/** Posted by App at start when a session is already stored (a user is logged in). */
class SessionReadyEvent
