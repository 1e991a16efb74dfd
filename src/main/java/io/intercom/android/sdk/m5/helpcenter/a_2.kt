package io.intercom.android.sdk.m5.helpcenter

import actions.DescriptorAction
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.Movie
import android.graphics.Picture
import android.net.Uri
import android.speech.tts.TextToSpeech
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.mutableStateOf
import animation.MovieAnimationCallback
import bitmaps.BitmapConfigs
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.activity.BalanceListActivity
import br.com.dormerix.zonaazul.activity.EstaparPayVehicleValetActivity
import br.com.dormerix.zonaazul.activity.FineAppealCarouselActivity
import br.com.dormerix.zonaazul.activity.ReferralCodeActivity
import br.com.dormerix.zonaazul.activity.SubMenuHelpActivity
import br.com.dormerix.zonaazul.activity.SubMenuPaymentActivity
import br.com.dormerix.zonaazul.activity.ValidateDeviceTypeActivity
import br.com.dormerix.zonaazul.activity.magazine.MagazineSearchResultActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormInputActivity
import br.com.dormerix.zonaazul.model.ValetStatus
import br.com.dormerix.zonaazul.model.Vehicle
import buffer.Buffers
import com.google.android.gms.maps.model.LatLng
import database.DatabaseOpenHelper
import database.LazyOpenHelper
import decode.DecodeJob
import decode.DrawableResult
import decode.MovieDecoder
import decode.SourceWrapper
import descriptors.ContextualDescriptor
import descriptors.DescriptorKinds
import descriptors.SerialTypeDescriptor
import drawable.AnimatedMovieDrawable
import helpers.DescriptorHelpers
import holders.DatabaseReference
import imageloader.DefaultImageLoader
import io.intercom.android.sdk.m5.inbox.InboxViewModel
import io.intercom.android.sdk.survey.QuestionState
import io.intercom.android.sdk.tickets.create.data.TicketRepository
import io.intercom.android.sdk.tickets.list.ui.TicketsScreenViewModel
import io.intercom.android.sdk.utilities.coil.RoundedCornersAnimatedTransformation
import java.io.File
import kotlin.jvm.internal.Ref
import maps.MarkerPositionState
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter
import request.ImageLoaderComponent
import serializers.MessageDataDescriptorAction
import serializers.MessageDataSerializer
import serializers.TypedPolymorphicSerializer
import speech.SpeechInitListener
import transformation.Opacity

/**
 * Function0 whose body is chosen by [a]; [b] is the captured receiver for that body.
 */
class a_2(@JvmField val b: Any?, @JvmField val a: Int) : Function0<Any?> {

    /**
     * Each branch casts b to its own expected type. A b that does not fit its selector throws
     * ClassCastException. Any selector outside 0..28 falls to the last branch.
     */
    override fun invoke(): Any? {
        return when (a) {
            0 -> HelpCenterViewModel.a(b as HelpCenterViewModel)
            1 -> InboxViewModel.a(b as InboxViewModel)
            2 -> QuestionState.a(b as QuestionState)
            3 -> TicketsScreenViewModel.a(b as TicketRepository)
            4 -> MarkerPositionState(b as LatLng)
            5 -> (b as Array<*>).iterator()
            6 -> (b as Iterable<*>).iterator()
            7 -> {
                val factory = b as LazyOpenHelper
                val name = factory.name
                val helper: SQLiteOpenHelper
                // Only a named database with useNoBackupDirectory set is placed under
                // noBackupFilesDir. A null name or an unset flag passes factory.name through
                // unchanged.
                if (name != null && factory.useNoBackupDirectory) {
                    val noBackupFilesDir = factory.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, name)
                    helper = DatabaseOpenHelper(
                        factory.context,
                        file.absolutePath,
                        DatabaseReference(25),
                        factory.callback,
                        factory.helperFlag
                    )
                } else {
                    helper = DatabaseOpenHelper(
                        factory.context,
                        factory.name,
                        DatabaseReference(25),
                        factory.callback,
                        factory.helperFlag
                    )
                }
                // Applied after either construction path, so the factory's write-ahead logging
                // setting holds in both cases.
                helper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
                helper
            }
            8 -> {
                val state = b as PagerState
                Pair(state.currentPage, state.currentPageOffsetFraction)
            }
            9 -> {
                val context = b as ActivationActivity
                // The package URI built from this app's packageName selects its own details screen
                // in system settings.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
                Unit
            }
            10 -> {
                (b as BalanceListActivity).onBackPressed()
                Unit
            }
            11 -> {
                val estaparPayVehicleValetActivity = b as EstaparPayVehicleValetActivity
                estaparPayVehicleValetActivity.stopFetching()
                estaparPayVehicleValetActivity.viewModel.screenState.value = ValetStatus.REQUEST_VEHICLE_SCREEN
                estaparPayVehicleValetActivity.onBackPressedDispatcher.onBackPressed()
                Unit
            }
            12 -> {
                (b as FineAppealCarouselActivity).onBackPressedDispatcher.onBackPressed()
                Unit
            }
            13 -> {
                (b as ReferralCodeActivity).onBackPressed()
                Unit
            }
            14 -> {
                (b as SubMenuHelpActivity).onBackPressed()
                Unit
            }
            15 -> {
                (b as SubMenuPaymentActivity).onBackPressed()
                Unit
            }
            16 -> {
                (b as ValidateDeviceTypeActivity).openHelpCenter("LOGIN", null)
                Unit
            }
            17 -> {
                val zulFormInputActivity = b as ZulFormInputActivity
                // The activity is both the engine's context and, through SpeechInitListener, its
                // init callback. The engine is returned, not kept here.
                TextToSpeech(zulFormInputActivity, SpeechInitListener(zulFormInputActivity))
            }
            18 -> mutableStateOf(b as Vehicle?)
            19 -> (b as DefaultImageLoader).lazyComponent.value as ImageLoaderComponent
            20 -> DecodeJob.execute(b as DecodeJob)
            21 -> {
                val decoder = b as MovieDecoder
                val sourceResult = decoder.sourceResult
                val options = decoder.options
                // use closes the buffered source even when decodeStream throws.
                val movie: Movie? = Buffers.buffer(SourceWrapper(sourceResult.source())).use { bufferedSource ->
                    Movie.decodeStream(bufferedSource.inputStream())
                }
                // decodeStream returns null for input it cannot decode, and a movie with a zero
                // width or height is treated as the same failure.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }
                // RGB_565 is chosen only for an opaque movie when the options allow it. A hardware
                // config is replaced by ARGB_8888, and any other config is kept.
                val config = if (movie.isOpaque && options.allowRgb565) {
                    Bitmap.Config.RGB_565
                } else if (BitmapConfigs.isHardware(options.config)) {
                    Bitmap.Config.ARGB_8888
                } else {
                    options.config
                }
                val parameters = options.parameters
                val drawable = AnimatedMovieDrawable(movie, config, options.scale)
                // A missing repeat count defaults to -1. Values below -1 are rejected, so -1, 0
                // and positive counts pass.
                val repeatCount = parameters.value("coil#repeat_count") as Int? ?: -1
                require(repeatCount >= -1) { "Invalid repeatCount: $repeatCount" }
                drawable.repeatCount = repeatCount
                @Suppress("UNCHECKED_CAST")
                val onStart = parameters.value("coil#animation_start_callback") as (() -> Unit)?
                @Suppress("UNCHECKED_CAST")
                val onEnd = parameters.value("coil#animation_end_callback") as (() -> Unit)?
                if (onStart != null || onEnd != null) {
                    // One callback carries both hooks, and either of them may be null.
                    drawable.animationCallbacks.add(MovieAnimationCallback(onStart, onEnd))
                }
                val transformation =
                    parameters.value("coil#animated_transformation") as RoundedCornersAnimatedTransformation?
                val drawableMovie = drawable.movie
                if (transformation != null && drawableMovie.width() > 0 && drawableMovie.height() > 0) {
                    // Record the transformation once into a picture that is drawn over each frame
                    val picture = Picture()
                    // The transformation is recorded once into a picture sized to the movie, for
                    // example 200x100. Its returned opacity replaces the drawable's opacity.
                    drawable.opacity = transformation.transform(
                        picture.beginRecording(drawableMovie.width(), drawableMovie.height())
                    )
                    picture.endRecording()
                    drawable.picture = picture
                    drawable.hasTransformPicture = true
                } else {
                    // With no transformation, the picture, opacity and flag are reset together, so
                    // no earlier overlay or opacity is left on the drawable.
                    drawable.picture = null
                    drawable.opacity = Opacity.UNCHANGED
                    drawable.hasTransformPicture = false
                }
                // Invalidated only after every field is set, so the next draw sees the final
                // state.
                drawable.invalidateSelf()
                DrawableResult(drawable, false)
            }
            22 -> ConnectPlan.b(b as Handshake)
            23 -> Http2Connection.x(b as Http2Connection)
            24 -> RealWebSocket.b(b as RealWebSocket)
            25 -> RealWebSocket.a(b as WebSocketWriter)
            26 -> RealWebSocket.c(b as Ref.ObjectRef<*>)
            27 -> {
                (b as MagazineSearchResultActivity).onBackPressed()
                Unit
            }
            28 -> {
                val serializer = b as TypedPolymorphicSerializer
                // The descriptor has no type parameters and is wrapped together with the
                // serializer's baseClass.
                val descriptor = DescriptorHelpers.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    DescriptorKinds.POLYMORPHIC,
                    arrayOf<SerialTypeDescriptor>(),
                    DescriptorAction(serializer, 27)
                )
                ContextualDescriptor(descriptor, serializer.baseClass)
            }
            else -> {
                val serializer = b as MessageDataSerializer
                // The serial name is part of the descriptor's identity, so changing this string
                // changes which descriptor this is.
                DescriptorHelpers.buildDescriptor(
                    "io.intercom.android.sdk.m5.push.IntercomPushData.ConversationPushData.MessageData",
                    DescriptorKinds.CLASS,
                    arrayOf<SerialTypeDescriptor>(),
                    MessageDataDescriptorAction(serializer, 0)
                )
            }
        }
    }
}
