package config

import br.com.dormerix.zonaazul.model.TrafficRestrictionWeekDay
import java.util.Calendar

/**
 * The traffic restriction's weekdays, Monday to Friday (index = Calendar day of the week - 2),
 * each with the plate endings restricted on it, as TrafficRestrictionUtils.getRestrictionWeekday
 * pairs them.
 */
object TrafficRestrictionConfig {

    @JvmField
    val weekDays: ArrayList<TrafficRestrictionWeekDay> = arrayListOf(
        TrafficRestrictionWeekDay(Calendar.MONDAY, "1 e 2"),
        TrafficRestrictionWeekDay(Calendar.TUESDAY, "3 e 4"),
        TrafficRestrictionWeekDay(Calendar.WEDNESDAY, "5 e 6"),
        TrafficRestrictionWeekDay(Calendar.THURSDAY, "7 e 8"),
        TrafficRestrictionWeekDay(Calendar.FRIDAY, "9 e 0")
    )
}
