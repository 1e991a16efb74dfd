/*
 * Shows the summary of one fine appeal item taken from the launching intent and runs three request
 * flows over EventBus: payment, document download and e-mail sending. Each request object is kept
 * in a field before it is posted, and the @Subscribe handlers act on a reply only when its target
 * or request is the same instance (===), so replies to other requests are ignored. onCreate reads
 * the item and vehicle, wires the four buttons, then calls onConnectivityChanged, which posts the
 * payment request for a "PROCESSING" item. A matching document reply is written to a file and
 * offered through a share chooser, while failures hide the loading view and show an error.
 */
package br.com.dormerix.zonaazul.activity

import br.com.dormerix.zonaazul.utils.DelayedTasks
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import app.dispatch.AnalyticsTracker
import app.api.callback.BookingFailure
import app.api.callback.FineAppealShareFailed
import app.api.callback.FineAppealItemRemovedEvent
import app.api.callback.FineAppealEvent
import app.api.callback.HashMapWithOwner
import app.api.callback.IdAndTextHolder
import app.api.callback.InvoiceFailureEvent
import app.api.callback.NumberLabelPair
import app.api.callback.ResponseBodyEvent
import app.base.BaseActivity2
import app.ui.SubMenuComposables
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.FineAppealItem
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.databinding.FineAppealResumeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session2.SessionManager2
import app.events2.UiTask
import java.io.File
import java.util.HashMap

class FineAppealResumeActivity : BaseActivity2() {
    private lateinit var binding: FineAppealResumeBinding

    /**
     * Each field holds the last request posted for its flow, and replies are matched to it by
     * reference, so posting a new request for the same flow makes any reply to the previous one
     * ignored.
     */
    private var documentRequest: NumberLabelPair? = null
    private var emailRequest: HashMapWithOwner? = null
    private var paymentRequest: IdAndTextHolder? = null
    private var fineAppealItem: FineAppealItem? = null

    /**
     * The loading view is shown only when a connection is reported, but the payment post below
     * runs either way whenever the item status is "PROCESSING".
     */
    override fun onConnectivityChanged(hasConnection: Boolean) {
        if (hasConnection) {
            binding.loadingView.show()
        }

        fineAppealItem?.let {
            if (it.status == "PROCESSING") {
                // "GOOGLEPAY" only when the app's Google Pay service reports a payment method,
                // otherwise null, so the request carries no token.
                val googlePayToken =
                    if ((application as App).googlePayService?.googlePayIsReadyEvent?.hasPaymentMethod == true) {
                        "GOOGLEPAY"
                    } else {
                        null
                    }
                paymentRequest = IdAndTextHolder(fineAppealItem?.id, googlePayToken)
                EventBus.getDefault().post(paymentRequest)
            }
        }
    }

    /**
     * A label of exactly "PDF" later produces a .pdf file, and any other value, null included,
     * produces .docx.
     */
    fun requestDocument(label: String?) {
        binding.loadingView.show()

        documentRequest = NumberLabelPair(fineAppealItem?.id, label)
        EventBus.getDefault().post(documentRequest)
    }

    override fun onActivityResult(requestCode: Int, result: Int, intent: Intent?) {
        // Result 5 is handed back to the calling screen unchanged.
        if (result == 5) {
            setResult(5, intent)
            finish()
            animateSlideInLeft()
        } else if (requestCode == 401 && result == RESULT_OK) {
            // The receipt id falls back to -1 when the extra is absent, and a null e-mail skips
            // the post and goes to the base handling.
            val bookingId = intent?.getLongExtra("receiptId", -1L)
            val email = intent?.getStringExtra("email")

            if (email != null) {
                binding.loadingView.show()

                val params: HashMap<String, String> = HashMap()
                params["email"] = email

                emailRequest = HashMapWithOwner(bookingId, params)
                EventBus.getDefault().post(emailRequest)
            } else {
                super.onActivityResult(requestCode, result, intent)
            }
        } else {
            super.onActivityResult(requestCode, result, intent)
        }
    }

    override fun onBackPressed() {
        // CLEAR_TOP goes back to an existing dashboard in the task and drops the screens above it,
        // and the vehicle is passed so the dashboard keeps the selection.
        val intent = Intent(this, FineAppealDashboardActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        intent.putExtra("VEHICLE_EXTRA", selectedVehicle)

        startActivity(intent)
        finishAfterTransition()

        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fine_appeal_resume)

        // The intent's vehicle wins, and the session's selected vehicle is used only when the
        // extra is missing.
        selectedVehicle =
            intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA") ?: SessionManager2.getSelectedVehicle(this)

        fineAppealItem = intent?.getParcelableExtra("fineAppealItem")
        binding.setTitle(fineAppealItem?.title)
        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }
        AnalyticsTracker.track(
            "FINE_APPEAL",
            currentUser,
        )

        binding.headerButton.setOnClickListener(
            SubMenuComposables(
                this,
                0,
            ),
        )
        binding.primaryButton.setOnClickListener(SubMenuComposables(this, 1))
        binding.secondaryButton.setOnClickListener(
            SubMenuComposables(
                this,
                2,
            ),
        )
        binding.footerButton.setOnClickListener(
            SubMenuComposables(
                this,
                3,
            ),
        )

        // Passing false keeps the loading view hidden at start while still posting the payment
        // request for a "PROCESSING" item.
        onConnectivityChanged(false)
    }

    @Subscribe
    fun onEvent(state: FineAppealItemRemovedEvent) {
        // A successful e-mail reply needs only the loading view hidden, and no confirmation is
        // shown.
        if (state.target === emailRequest) {
            binding.loadingView.hide()
        }
    }

    @Subscribe
    fun onEvent(responseBody: ResponseBodyEvent) {
        val owner = responseBody.target

        if (owner === documentRequest) {
            binding.loadingView.hide()

            // The comparison is case-sensitive, so "pdf" in lower case yields ".docx".
            val label =
                if ((owner as NumberLabelPair?)?.label.equals("PDF", ignoreCase = false)) {
                    ".pdf"
                } else {
                    ".docx"
                }

            // Spaces and hyphens are stripped, so "ABC-1 234" becomes "ABC1234", and a missing
            // plate gives "".
            val plate =
                (
                    selectedVehicle?.registrationPlate
                        ?.replace(" ", "", ignoreCase = false)
                        ?.replace("-", "", ignoreCase = false)
                        ?: ""
                ).replace("-", "", ignoreCase = false)
                    .replace(" ", "", ignoreCase = false)

            // The name is the text before the first dot of contentType, so "appeal.pdf" gives
            // "appeal", and a null contentType gives "Recurso_" plus the plate.
            val name =
                responseBody.contentType?.split(".")?.get(0) ?: "Recurso_$plate"

            val file =
                AppUtils.writeStreamToDocument(
                    this,
                    name,
                    responseBody.body?.byteStream(),
                    "",
                    "",
                    label,
                )

            val exists = file?.exists()

            val uri = file?.let { Uri.fromFile(it) }
            // Nothing is shared when the write returned no file or the file does not exist.
            if (exists == true) {
                val barcodeFile: File? =
                    if (uri?.path != null) uri.path?.let { File(it) } else null

                val authority = getString(R.string.file_provider_auth)

                // Other apps need a content URI rather than a file path, and the authority must
                // match the FileProvider declared for the app.
                val fileURI: Uri = FileProvider.getUriForFile(this, authority, barcodeFile!!)

                val share = Intent(Intent.ACTION_SEND)
                share.type =
                    if (label == ".pdf") {
                        "application/pdf"
                    } else {
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                    }

                share.putExtra(
                    Intent.EXTRA_STREAM,
                    fileURI,
                )
                // Without this flag the receiving app could not open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                startActivity(
                    Intent.createChooser(
                        share,
                        getString(R.string.global_share),
                    ),
                )
            }
        }
    }

    @Subscribe
    fun onEvent(event: BookingFailure) {
        // Document download failures are matched against documentRequest.
        if (event.request === documentRequest) {
            binding.loadingView.hide()

            DialogUtils.showResponseError(
                this,
                event,
                1,
                logTag,
            )
        }
    }

    @Subscribe
    fun onEvent(event: FineAppealShareFailed) {
        if (event.request === emailRequest) {
            binding.loadingView.hide()

            DialogUtils.showResponseError(
                this,
                event,
                1,
                logTag,
            )
        }
    }

    @Subscribe
    fun onEvent(event: FineAppealEvent) {
        if (event.target === paymentRequest) {
            // The returned item is bound to the layout, then UiTask with code 4 is scheduled after
            // 2500 ms.
            binding.setItem(event.appeal?.item)

            DelayedTasks.postDelayed(this, UiTask(this, 4), 2500L, false)
        }
    }

    @Subscribe
    fun onEvent(event: InvoiceFailureEvent) {
        // Payment failures go to the base class's network error handling and not to a dialog.
        if (event.request === paymentRequest) {
            handleNetworkError(event)
        }
    }
}
