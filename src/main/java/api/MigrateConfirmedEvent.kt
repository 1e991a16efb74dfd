package api

import app.api.callback.MigrateConfirmHolder

/** The monthly-parking migration of [request] was confirmed. */
class MigrateConfirmedEvent(val request: MigrateConfirmHolder)
