package app.base

/**
 * The activation screen's dialog actions: 0, after a refused card, asks for the payment again
 * (choosing another method); 1, once the server's warning is confirmed, activates.
 */
class ActivityCallback(private val activity: ActivationActivity2, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> activity.requestActivation(activity.selectedExtend, null)
            else -> activity.activate()
        }
    }
}
