/*
 * Builds its view in code rather than from a layout: a vertical LinearLayout holding a title, a
 * summary made by describe, and confirm and edit buttons. Both extras are read once in onCreate
 * and captured by the confirm listener. That listener writes them back onto the incoming intent
 * and returns that same intent, so the caller also gets back every other extra it sent.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.TagOrder
import br.com.dormerix.zonaazul.model.TollTagOrderRequestBody
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R

/**
 * The tag order form's last step: who receives the tag, where, and (for a new order) how many tags and
 * the shipment's fee. Confirming hands the order's body ("tollTagOrderRequestBody") and the order
 * already made, if any ("tollTagOrder"), back as RESULT_OK; editing goes back to the form.
 */
class AddressConfirmationDialog : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val body = intent.getParcelableExtra<TollTagOrderRequestBody>("tollTagOrderRequestBody")
        val order = intent.getParcelableExtra<TagOrder>("tollTagOrder")
        // Converts 16dp to pixels; at density 2.0 this is 32px, and a fractional result such as
        // 1.5 × 16 = 24 stays exact, while 1.33 × 16 = 21.28 is truncated to 21.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        val title = TextView(this)
        title.setText(R.string.zul_confirm_address)
        title.textSize = 20f
        content.addView(title)
        val summary = TextView(this)
        summary.text = describe(body)
        content.addView(summary)
        val confirm = Button(this)
        confirm.setText(R.string.global_confirm)
        confirm.setOnClickListener {
            // Writing into getIntent() keeps every other extra the caller sent; a null body or
            // order is stored as a null extra.
            intent.putExtra("tollTagOrderRequestBody", body)
            intent.putExtra("tollTagOrder", order)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        content.addView(confirm)
        val edit = Button(this)
        edit.setText(R.string.toll_tag_register_edit)
        edit.setOnClickListener { onBackPressed() }
        content.addView(edit)
        setContentView(content)
    }

    /**
     * Builds the lines in this order: recipient, phone, a street line, a district line, zip code,
     * reference, quantity, then amount. With a null body, every entry is null and the result is an
     * empty string.
     */
    private fun describe(body: TollTagOrderRequestBody?): String {
        val address = body?.address
        val lines = mutableListOf(body?.recipient, body?.phone)
        if (address != null) {
            // For street "Rua A", a null number and complement "Apto 2", this gives "Rua A, Apto
            // 2"; when all three are null it adds "", which the filter below removes.
            lines += listOfNotNull(address.street, address.number, address.complement).joinToString(", ")
            lines += listOfNotNull(address.district, address.city, address.state).joinToString(" - ")
            lines += address.zipCode
            lines += address.reference
        }
        body?.quantity?.let { lines += getString(R.string.toll_tag_register_quantity) + ": " + it }
        body?.amount?.let { lines += DateUtils.formatCurrency(it, false) }
        // Removes nulls and empty strings, so missing fields leave no blank lines between the
        // others.
        return lines.filterNot { it.isNullOrEmpty() }.joinToString("\n")
    }
}
