package db

/**
 * The steps of the toll-tag order form. [value] is the step's navigation route; it is the
 * constant's name, so a route read back from the nav graph turns into the step with valueOf.
 */
enum class CheckoutStep {
    PersonalInfo,
    Vehicles,
    Address,
    Recharge;

    val value: String get() = name

    /** The step's place in the form; the address step comes second or third. */
    var position: Int = ordinal + 1
        private set

    fun seq(position: Int) {
        this.position = position
    }
}
