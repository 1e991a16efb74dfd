/*
 * Handles clicks by an index fixed at construction: some indexes hide the clicked view and the
 * others, including unknown ones, call ClickActions.perform().
 */
package app.adapters

import android.view.View
import app.base.BaseActivity2
import app.click.ClickActions

class DismissClickListener(val index: Int) : View.OnClickListener {

	/**
	 * The activity argument is accepted here but not stored.
	 */
	constructor(activity: BaseActivity2?, index: Int) : this(index)

	override fun onClick(view: View?) {
		when (index) {
			0 -> {
				ClickActions.perform()
				return
			}

			1 -> {
				// Throws if the view is null, unlike index 2, which skips hiding when there is no
				// view.
				view!!.visibility = View.GONE
				return
			}

			2 -> {
				if (view != null) {
					view.visibility = View.GONE
				}
				return
			}

			3 -> {
				view!!.visibility = View.GONE
				return
			}

			4 -> {
				ClickActions.perform()
				return
			}

			5 -> {
				ClickActions.perform()
				return
			}

			6 -> {
				ClickActions.perform()
				return
			}

			else -> {
				ClickActions.perform()
				return
			}
		}
	}
}
