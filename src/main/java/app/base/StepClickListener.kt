package app.base

import android.view.View
import app.adapters.BindingItemAdapter
import br.com.dormerix.zonaazul.activity.VehicleModelVersionActivity

/**
 * The minus (step 0) and plus (step 1) buttons of the model version footer that BindingItemAdapter
 * binds (type 27): the screen moves to the previous or next model year and lists its versions.
 * Nothing happens past the first or last year.
 */
class StepClickListener(@JvmField val adapter: BindingItemAdapter, @JvmField val step: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = adapter.owner as VehicleModelVersionActivity
        val years = activity.years ?: return
        val index = if (step == 0) activity.position - 1 else activity.position + 1
        if (index < 0 || index >= years.size) return
        activity.position = index
        activity.loadVersions()
        adapter.notifyDataSetChanged()
    }
}
