package phone

import app.phone.SignUpEvent

/** The user chose to create a new account from the forgot-password flow. */
object NewRegisterRequested : SignUpEvent()
