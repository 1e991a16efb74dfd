/*
 * Holds either a Clock, marked kind 0, or an ActionLambda2, marked kind 1; kind tells readers how
 * to cast value.
 */
package app.background

import app.ipva.ui.ActionLambda2
import app.work.Clock

class ValueHolder {
    val kind: Int
    val value: Any

    constructor(formatter: ActionLambda2) {
        this.kind = 1
        this.value = formatter
    }

    constructor(clock: Clock) {
        this.kind = 0
        this.value = clock
    }
}
