package phone

import app.phone.SignUpEvent

/** The forgot-password form was submitted: the screen has its view model send the phone. */
object SubmitRequested : SignUpEvent()
