package app.session

/**
 * The fueling code screen's steps, which are also its navigation routes: typing the pump's code,
 * then following the fueling's status. A route read back from navigation gives the step
 * (valueOf), so each value is its name.
 */
enum class FuelingCodeStep(val value: String) {
    Code("Code"),
    Status("Status");

    fun route(): String = value
}
