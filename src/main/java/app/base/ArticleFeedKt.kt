package app.base

import android.view.View

/**
 * The activation screen's click listener; [kind] says which control was tapped:
 * 0 vehicle, 1 info, 2 back, 3 schedule (toolbar subtitle), 4 confirm, 5 time options,
 * 6 zone type, 7 one step less, 8 one step more, 9 promotion.
 */
class ArticleFeedKt(private val activity: ActivationActivity2, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.vehicleSheet?.open()
            1 -> activity.openHelpCenter(null, null)
            2 -> activity.onBackPressed()
            3 -> activity.scheduleSheet?.attachToActivity(activity, null)
            4 -> activity.addExtraHour()
            5 -> activity.factorsSheet?.attachToActivity(activity, null)
            6 -> activity.showZoneTypes(activity.zoneTypes)
            7 -> {
                val index = activity.binding.optionIndex
                if (index > 0) activity.setQuantity(index - 1)
            }
            8 -> {
                // Not past the last time option.
                val index = activity.binding.optionIndex
                val count = activity.activationOptions?.options?.size ?: 0
                if (index + 1 < count) activity.setQuantity(index + 1)
            }
            else -> activity.confirmSheet?.show()
        }
    }
}
