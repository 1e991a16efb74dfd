/*
 * Manages a six-slot grid of vehicle photos. It shows each slot's picture and status, lets the
 * user take or pick a photo for a slot, uploads it, and polls the vehicle until processing ends.
 * All server work goes through EventBus: each request object is kept in a field and posted, and a
 * response or failure is handled only when its target or request is that same object (===).
 * Because of this, answers to a replaced or foreign request are ignored. An upload runs through
 * these steps in order: slot tap, camera or gallery, progress sheet confirm, upload-URL request,
 * file upload, hash registration, vehicle reload. uploadMask carries the slot being worked on
 * through these steps.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import adapters.ActivationBalanceAdapter
import adapters.FormInputListener
import android.view.View
import app.dispatch.AnalyticsTracker
import app.api.callback.AccessRequestFailed
import app.api.callback.BookingFailureEvent
import app.api.callback.LongStringPair
import app.api.callback.CountEventG
import app.api.callback.UploadUrlEvent
import app.api.callback.VehicleDetailEvent
import app.api.callback.VehicleDetailFailedEvent
import app.api.callback.ValueEventA
import app.api.callback.VehiclePictureHolder
import app.api.callback.VehiclePictureHolder2
import app.api.callback.CountEventA
import app.api.callback.PictureUploadStatusFailure
import app.base.CallbackDispatcher
import app.base.CallbackDispatcher2
import app.base.CallbackRouter
import app.events2.BookingAvailabilityCards
import app.base.BaseActivity2
import app.databinding.UploadGalleryBinding
import decoration.SpacingItemDecoration

import br.com.dormerix.zonaazul.model.Banner
import br.com.dormerix.zonaazul.model.UploadMask
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehiclePictureUpload
import br.com.dormerix.zonaazul.model.VehiclePictureBody
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.FormUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

import app.sheet.ConfirmationSheet
import app.sheet.UploadGallerySheet
import app.sheet.UploadProgressSheet

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import upload.UploadTask

import java.io.File

class UploadGalleryActivity : BaseActivity2() {

    lateinit var uploadAdapter: ActivationBalanceAdapter
    lateinit var chooseBottomSheet: UploadGallerySheet
    private lateinit var imageProgressBottomSheet: UploadProgressSheet
    private lateinit var confirmationBottomSheet: ConfirmationSheet
    /**
     * The six slots are built in onCreate. refreshUploadStatus rewrites their url and status in
     * place rather than rebuilding the list.
     */
    private lateinit var uploadMaskList: ArrayList<UploadMask>
    /**
     * The slot being filled or acted on. It is set by onSlotResult or by the camera result, and
     * read when the upload and trash requests are built.
     */
    var uploadMask: UploadMask? = null
    /**
     * Identity key for the upload-URL request. UploadUrlEvent and BookingFailureEvent are matched
     * against it.
     */
    var uploadRequestId: VehiclePictureHolder2? = null
    /**
     * Identity key for the trash request. CountEventA and PictureUploadStatusFailure are matched
     * against it.
     */
    private var vehicleRequestId: VehiclePictureHolder? = null
    /**
     * Identity key for registering an uploaded hash. CountEventG and AccessRequestFailed are
     * matched against it.
     */
    var adRequestId: LongStringPair? = null
    /**
     * Replaced by each requestVehicleData call, so only the newest reload's VehicleDetailEvent or
     * failure is handled.
     */
    private var vehicleDataRequest: ValueEventA? = null
    /**
     * Local file of the photo to upload. It comes from the camera result, or from the gallery
     * bitmap saved to a file.
     */
    var imagePath: String? = null
    var vehicle: Vehicle? = null
    lateinit var binding: UploadGalleryBinding

    /**
     * Uses the main looper, so polls run on the UI thread. onDestroy removes any poll still
     * pending.
     */
    val handler = Handler(Looper.getMainLooper())
    val poolingRunnable = Runnable {
        requestVehicleData()
    }

    /**
     * Posts a fresh request with the vehicle's id, which is null when there is no vehicle. The
     * answer arrives as VehicleDetailEvent.
     */
    fun requestVehicleData() {
        vehicleDataRequest = ValueEventA(vehicle?.id)
        EventBus.getDefault().post(vehicleDataRequest)
    }

    /**
     * When the vehicle or its picture list is null, the slots are left as they are and only the ad
     * status is checked.
     */
    fun refreshUploadStatus() {
        vehicle?.pictures?.let {
            var needPooling = false
            // Slots are cleared first so a picture no longer on the vehicle leaves its slot empty.
            uploadMaskList.forEach { uploadMask2 ->
                uploadMask2.url = null
                uploadMask2.status = null
            }
            if (!it.isEmpty()) {
                for (vehiclePicture in vehicle?.pictures!!) {
                    // Each picture fills the first slot with the same position. A picture with no
                    // matching slot is dropped, and if two pictures share a position the later one
                    // wins. Example: FRONT with a url and INSIDE with PROCESSING fill those two
                    // slots, leave the other four empty, and set needPooling.
                    uploadMaskList.find { uploadMask2 -> uploadMask2.position == vehiclePicture?.position }?.apply {
                        this.url = vehiclePicture?.imageUrl
                        this.status = vehiclePicture?.status
                    }
                    if (vehiclePicture?.status == "PROCESSING") {
                        needPooling = true
                    }
                }
            }

            // Poll the vehicle again while any picture is still being processed
            if (needPooling) {
                // Removing before posting keeps at most one poll pending, even when this runs
                // several times in a row. Each poll reloads the vehicle, and that answer calls
                // back here, so polls repeat every 2500 ms until no picture is processing. The
                // return skips the completion check meanwhile.
                handler.removeCallbacks(poolingRunnable)
                handler.postDelayed(poolingRunnable, 2500)
                Log.i("POOLING_TIME", "> Need Pooling: ")
                return
            }
        }

        // Reached only when no picture is processing. COMPLETED shows the completion sheet, built
        // from the ad message and url; any other or null status does nothing.
        when (vehicle?.adInformation?.status) {
            "COMPLETED" -> {
                confirmationBottomSheet.banner = Banner(vehicle?.adInformation?.message?.title, vehicle?.adInformation?.message?.text, null, vehicle?.adInformation?.url)
                confirmationBottomSheet.show()
            }
        }
    }




    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // The camera returns the mask and path in its result, so the slot chosen there
            // replaces the current one. A cancel or failure only redraws the slots.
            701 -> {
                if (resultCode == Activity.RESULT_OK) {
                    uploadMask = intent?.getParcelableExtra<UploadMask>("uploadMask")
                    imagePath = intent?.getStringExtra("imagePath")
                    imageProgressBottomSheet.setImagePath(imagePath)
                    imageProgressBottomSheet.setUploadMask(uploadMask)
                    imageProgressBottomSheet.show()
                } else {
                    refreshUploadStatus()
                }
            }

            // -1 is Activity.RESULT_OK. The picked URI is decoded with its orientation applied and
            // written to a file, since the upload works from a local path. A null bitmap returns
            // with no sheet shown.
            702 -> if (resultCode == -1) {
                val bitmap = AppUtils.loadOrientedBitmap(contentResolver, intent?.data) ?: return
                imagePath = AppUtils.saveBitmapToFile(this, bitmap)?.absolutePath
                imageProgressBottomSheet.setImagePath(imagePath)
                imageProgressBottomSheet.setUploadMask(uploadMask)
                imageProgressBottomSheet.show()
            } else {
                refreshUploadStatus()
            }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Back first closes whichever sheet is open, checked in this order, and redraws the slots.
     * Only when no sheet is open does it leave the screen.
     */
    public override fun onBackPressed() {
        when {
            chooseBottomSheet.isExpanded() -> {
                chooseBottomSheet.hide()
                refreshUploadStatus()
            }
            imageProgressBottomSheet.isExpanded() -> {
                imageProgressBottomSheet.hide()
                refreshUploadStatus()
            }
            else -> {
                finish()
                applyExitTransition()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_gallery)
        vehicle = intent.getParcelableExtra("VEHICLE_EXTRA")
        binding.vehicle = vehicle

        // Restores the slot being filled, so a gallery result after recreation still knows its
        // slot.
        if (savedInstanceState != null && savedInstanceState.containsKey("uploadMask")) {
            uploadMask = savedInstanceState.getParcelable<Parcelable>("uploadMask") as UploadMask?
        }

        chooseBottomSheet = UploadGallerySheet(this)
        chooseBottomSheet.listener = BookingAvailabilityCards(this, 0)

        imageProgressBottomSheet = UploadProgressSheet(this)
        imageProgressBottomSheet.listener = CallbackRouter(this, 0)
        
        confirmationBottomSheet = ConfirmationSheet(this)
        confirmationBottomSheet.listener = CallbackDispatcher(this, 0)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appBar.setTitle(R.string.upload_gallery)

        screenName = AnalyticsTracker.screenName(null, R.string.screen_maintenance, this)
        uploadAdapter = ActivationBalanceAdapter(this, R.layout.item_upload_frame, 244, intArrayOf(0, R.id.trash))
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // The spacing values are given in dp and converted to pixels.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(
            AppUtils.dpToPx(10F).toInt(),
            AppUtils.dpToPx(10F).toInt(), 0,
            AppUtils.dpToPx(20F).toInt(),
            true
        ))
        binding.recyclerView.adapter = uploadAdapter

        // Slot positions are the keys matched against picture positions and sent in the upload and
        // trash requests.
        uploadMaskList = arrayListOf()
        uploadMaskList.add(UploadMask("FRONT", "Frente", "Enquadre na horizontal a parte frontal do seu carro", R.drawable.ic_upload_front))
        uploadMaskList.add(UploadMask("PERSPECTIVE_FRONT_LEFT", "Lateral passageiro", "Enquadre na horizontal a lateral do passageiro", R.drawable.ic_upload_front_left))
        uploadMaskList.add(UploadMask("PERSPECTIVE_FRONT_RIGHT", "Lateral motorista", "Enquadre na horizontal a lateral do motorista", R.drawable.ic_upload_front_right))
        uploadMaskList.add(UploadMask("PERSPECTIVE_BACK_LEFT", "Traseira esquerda", "Enquadre na horizontal a parte traseira esquerda do carro", R.drawable.ic_upload_back_left))
        uploadMaskList.add(UploadMask("PERSPECTIVE_BACK_RIGHT", "Traseira direita", "Enquadre na horizontal a parte traseira direita do carro", R.drawable.ic_upload_back_right))
        uploadMaskList.add(UploadMask("INSIDE", "Interior Painel", "Enquadre na horizontal o painel do seu carro", R.drawable.ic_upload_panel))

        // A tap on a slot (or its trash button) goes to onSlotResult as the slot's index and the view's id.
        uploadAdapter.formInputListener = FormInputListener { view, _, position -> onSlotResult(CallbackDispatcher2.SUCCESS, arrayOf(position, null, view?.id)) }

        // Run before setItems, so the first draw already shows existing pictures and polling
        // starts if any picture is processing.
        refreshUploadStatus()
        uploadAdapter.setItems(uploadMaskList)
    }

    @Subscribe
    fun onEvent(event: UploadUrlEvent) {
        val uploadUrl = event.uploadUrl
        // Only the answer to this screen's latest upload-URL request is used. With a null url
        // nothing is uploaded, and the loading indicator stays hidden.
        if (event.target === uploadRequestId) {
            binding.loading.hide()
            val url = uploadUrl.url
            val hash = uploadUrl.hash
            imageProgressBottomSheet.showProgress(0, false)
            if (url != null) {
                val uploadTask = UploadTask(url, null)
                // The result is handled inside runOnUiThread, so the view and EventBus work runs
                // on the UI thread.
                uploadTask.onResult = { success, _, _, _ ->
                    runOnUiThread {
                        if (success) {
                            binding.loading.show()
                            // On success, the hash from the upload-URL answer is registered with
                            // the vehicle id. Its answer, CountEventG, triggers the vehicle
                            // reload.
                            adRequestId = LongStringPair(vehicle?.id, hash)
                            EventBus.getDefault().post(adRequestId)
                        } else {
                            // A failed upload only redraws the slots, with no error shown.
                            refreshUploadStatus()
                        }
                    }
                }
                uploadTask.execute(imagePath, "COMPRESS")
            }
        }
    }

    /** The choose sheet's option: the camera (701) or a picture from the gallery (702). */
    fun onChooseOption(v: View?) {
            // The camera screen gets the current slot and path and returns them, and
            // onActivityResult reads them for 701.
            if (v?.id == R.id.take_picture) {
                val i = Intent(this, UploadCameraActivity::class.java)
                i.putExtra("uploadMask", uploadMask)
                i.putExtra("imagePath", imagePath)
                startActivityForResult(i, 701)
            } else {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                // The gallery result carries only a URI, so the slot stays the one already in
                // uploadMask.
                startActivityForResult(Intent.createChooser(intent, "Mídia"), 702)
            }
    }

    /**
     * SUCCESS asks for an upload URL for the current slot; the file itself is sent later, in
     * onEvent(UploadUrlEvent). Any other result redraws the slots.
     */
    fun onUploadSheetResult(result: Int) {
            if (result == CallbackDispatcher.SUCCESS) {
                binding.loading.show()
                // With no slot chosen, the position string becomes "null".
                val pictureUpload = VehiclePictureUpload("${uploadMask?.position}", File("$imagePath"))
                uploadRequestId = VehiclePictureHolder2(vehicle?.id, VehiclePictureBody(pictureUpload.position))
                EventBus.getDefault().post(uploadRequestId)
            } else {
                refreshUploadStatus()
            }
    }

    /** The completion sheet's action: SUCCESS opens the help channel on WhatsApp. */
    fun onConfirmationResult(result: Int) {
            if (result == CallbackDispatcher.SUCCESS) {
                openWhatsAppHelp()
            }
    }

    /**
     * The adapter listener passes [index, null, view id]. A null or out-of-range index throws at
     * the cast or the lookup.
     */
    fun onSlotResult(result: Int, params: Array<Any?>?) {
            if (result == CallbackDispatcher2.SUCCESS && params != null) {
                uploadMask = uploadAdapter.items[(params[0] as Int?)!!] as UploadMask?
                if (params.size > 2) {
                    when (params[2]) {
                        // Posts a VehiclePictureHolder request for the slot's position.
                        // CountEventA then reloads the vehicle to redraw the slots.
                        R.id.trash -> {
                            binding.loading.show()
                            vehicleRequestId = VehiclePictureHolder(vehicle?.id, VehiclePictureBody(uploadMask?.position))
                            EventBus.getDefault().post(vehicleRequestId)
                        }
                        else -> {
                            val mask = uploadMask ?: return
                            val pathMask = mask.url 

                            // A processing picture can be neither viewed nor replaced. A slot with
                            // a url opens fullscreen, and an empty slot opens the choice of camera
                            // or gallery (CallbackDispatcher2 kind 2).
                            if (mask.status == "PROCESSING") {
                                FormUtils.showSnackbar(binding.root, R.string.uploadProcessing, 0, screenName)
                            } else if (!pathMask.isNullOrEmpty()) {
                                ImageFullscreenActivity.startActivity(this, pathMask)
                            } else {
                                CallbackDispatcher2(this, 2).onItemClick(binding.recyclerView, mask, params[0] as Int)
                            }
                        }
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    /**
     * Stops any pending poll, so none runs after the screen is gone.
     */
    override fun onDestroy() {
        handler.removeCallbacks(poolingRunnable)
        super.onDestroy()
    }

    /**
     * Only uploadMask is kept. The camera result brings its own path, and the gallery path is
     * rebuilt from the picked image.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("uploadMask", uploadMask)
        super.onSaveInstanceState(outState)
    }

    @Subscribe
    fun onEvent(event: BookingFailureEvent) {
        if (event.request === uploadRequestId) {
            binding.loading.hide()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    /**
     * The trash request succeeded: reload the vehicle. Loading stays shown until the reload
     * answers.
     */
    @Subscribe
    fun onEvent(event: CountEventA) {
        if (event.target === vehicleRequestId) {
            requestVehicleData()
        }
    }

    @Subscribe
    fun onEvent(event: PictureUploadStatusFailure) {
        if (event.request === vehicleRequestId) {
            binding.loading.hide()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    /**
     * The hash was registered: reload the vehicle to pick up the new picture and its status.
     */
    @Subscribe
    fun onEvent(event: CountEventG) {
        if (event.target === adRequestId) {
            requestVehicleData()
        }
    }

    @Subscribe
    fun onEvent(event: AccessRequestFailed) {
        if (event.request === adRequestId) {
            binding.loading.hide()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    /**
     * Takes the fresh vehicle and refreshes the slots, which may schedule the next poll or show
     * the completion sheet, then redraws the grid.
     */
    @Subscribe
    fun onEvent(event: VehicleDetailEvent) {
        if (event.target === vehicleDataRequest) {
            binding.loading.hide()
            vehicle = event.vehicle
            refreshUploadStatus()
            uploadAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onEvent(event: VehicleDetailFailedEvent) {
        if (event.request === vehicleDataRequest) {
            binding.loading.hide()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    companion object {
        /** The compiler's stability constant that the merged Java listeners read (always 0). */
        const val NO_FLAGS = 0
    }
}
