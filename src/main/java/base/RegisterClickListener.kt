package base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.RegisterUserPasswordActivity
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlRegisterActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlResumeActivity
import br.com.dormerix.zonaazul.model.FuelQuestion
import br.com.dormerix.zonaazul.model.FuelType
import br.com.jalravo.R

/**
 * The buttons of the registration steps, by screen and kind.
 * Password step: 0 back, 1 continue (a valid form hands the user, with the password, back to the
 * caller), 2 and 3 the terms row and link (the terms screen, whose OK marks them accepted).
 * Fuel control register: 0 help, 1 the answer of the page's question (a pill), then the next
 * question, or after the last the summary (FuelControlResumeActivity) with the questions and answers.
 */
class RegisterClickListener(private val activity: BaseActivity2, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val screen = activity
        if (screen is FuelControlRegisterActivity) {
            if (kind == 0) {
                screen.openHelpCenter("FUEL_CONTROL", null)
            } else {
                val pages = screen.lockableViewPager.adapter?.count ?: 0
                val page = screen.currentPage
                val question = screen.items2?.getOrNull(page) as? FuelQuestion
                val field = screen.fieldViews.getOrNull(page)?.maskedText ?: return
                val answer = field.text
                if (answer.isNullOrBlank()) return field.showError()
                // The page's question and its answer: one more pill, one step on.
                screen.questions?.add(FuelType(question?.field, title = question?.subtitle))
                screen.answers?.add(FuelType(question?.field, title = answer))
                screen.pillAdapter?.setItems(screen.answers)
                if (page + 1 < pages) {
                    screen.currentPage++
                    screen.binding.setStep(screen.currentPage + screen.pageOffset)
                    screen.lockableViewPager.setCurrentItem(screen.currentPage, true)
                } else {
                    // The last answer: the summary, where the fueling is sent (its result drops the last answer again).
                    val bundle = Bundle(screen.bundle ?: Bundle())
                    bundle.putParcelableArrayList("questions", screen.questions?.let { ArrayList<Parcelable>(it) })
                    bundle.putParcelableArrayList("answers", screen.answers?.let { ArrayList<Parcelable>(it) })
                    bundle.putParcelableArrayList("selectedItems", screen.answers?.let { ArrayList<Parcelable>(it) })
                    val intent = Intent(screen, FuelControlResumeActivity::class.java).putExtra("bundle", bundle)
                    screen.startActivityForResult(intent, 207)
                    screen.animateForwardTransition()
                }
            }
            return
        }
        val password = screen as RegisterUserPasswordActivity
        when (kind) {
            0 -> password.onBackPressed()
            1 -> if (password.validateForm(true)) {
                val user = password.intent.getParcelableExtra<br.com.dormerix.zonaazul.model.User>("USER_EXTRA")
                user?.password = password.passwordInput.text
                password.setResult(Activity.RESULT_OK, Intent().putExtra("USER_EXTRA", user))
                password.finish()
                password.animateForwardTransition()
            }
            else -> {
                val intent = Intent(password, WebViewActivity::class.java)
                intent.putExtra("title", password.getString(R.string.global_terms_title))
                intent.putExtra("url", password.getString(R.string.webview_url) + "/termos-de-uso.html")
                password.startActivityForResult(intent, 152)
            }
        }
    }
}
