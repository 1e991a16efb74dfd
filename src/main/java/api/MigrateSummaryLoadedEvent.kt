package api

import app.api.callback.MigrateSummaryEvent
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse

/** The summary of a monthly-parking migration, answering [request]. */
class MigrateSummaryLoadedEvent(val request: MigrateSummaryEvent, val response: MigrateSummaryResponse?)
