package br.com.dormerix.zonaazul.activity.zulform

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.FormInputListener
import app.base.OptionsBindingAdapter
import app.dispatch5.BaseZulFormActivity
import app.events2.UiTask
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.view.LoadingView
import br.com.jalravo.R
import br.com.jalravo.typeform.TextAnswer
import br.com.jalravo.typeform.getPlainTitle

/**
 * A Zul form field about a vehicle, for a logged-in user: the question and the user's vehicles; a
 * tapped vehicle is marked and, 300 ms later, its plate answers the field (UiTask 19 → setupLayout).
 */
class ZulFormVehicleOptionsActivity : BaseZulFormActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: OptionsBindingAdapter
    var selectedVehicle: Vehicle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_zul_form_vehicle_options)
        headerView = findViewById<ComposeView>(R.id.header_view)
        buttonView = findViewById<ComposeView>(R.id.compose_submit)
        loadingView = findViewById<LoadingView>(R.id.loading_view)
        contentLayout = findViewById<RelativeLayout>(R.id.content_layout)
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.question_text).text = currentField?.let { getPlainTitle(it) }
        recyclerView = findViewById(R.id.recycler_view)
        adapter = OptionsBindingAdapter(this)
        adapter.formInputListener = FormInputListener { _: View?, item: Any?, _: Int ->
            selectedVehicle = item as Vehicle?
            adapter.notifyDataSetChanged()
            DelayedTasks.postDelayed(this, UiTask(this, 19), 300L, false)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setItems(SessionManager2.getVehicles(null))
    }

    override fun setupLayout() {
        val field = currentField ?: return
        val answer = selectedVehicle?.registrationPlate?.let { TextAnswer(it) }
        if (!validateAnswer(answer, field)) {
            shakeView(recyclerView)
        }
    }
}
