/*
 * Draws the detail screen of a monthly parking credential in Jetpack Compose from one nullable
 * CredentialDetails, and also provides a small reusable status sheet.
 * ParkingMonthlyCredentialDetails builds one scrolling column in a fixed order: garage header,
 * route button, plan, current invoice, vehicles, billing day, terms, a styled notice card, then
 * hire and cancel buttons. Most sections appear only when their field is non-null or their flag is
 * exactly true, so a null details still shows the route button and a vehicles card. Actions that
 * need navigation or data changes reach the caller as plain string keys through onAction. Copying
 * the Pix code, opening the terms page and following notice links are handled here through the
 * Android Context. Three previews build complete CredentialDetails values that drive different
 * branches of the screen.
 */
@file:JvmName("ParkingMonthlyCredentialDetailsKt")

package parking.monthly.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Typeface
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.parking.monthly.BillingDay
import br.com.dormerix.zonaazul.model.parking.monthly.BottomCard
import br.com.dormerix.zonaazul.model.parking.monthly.BottomSheetInfo
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialDetails
import br.com.dormerix.zonaazul.model.Discount
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingVehicle
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGarage
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGaragePlans
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentInvoice
import br.com.dormerix.zonaazul.model.parking.monthly.Tag
import br.com.dormerix.zonaazul.model.VehicleType
import br.com.jalravo.R
import cards.CardInfo
import cards.StatusTag
import coil.compose.rememberAsyncImagePainter
import app.ui.HtmlText
import components.RoundButton
import components.VehicleRaw
import theme.AppColors
import theme.AppTheme
import utils.getVehicle

/** The same sheet under the credential screen's parameter names. */
@Composable
fun GenericStatusBottomSheet(title: String, subtitle: String, callToAction: String?, callback: () -> Unit) =
    GenericStatusBottomSheet(title, description = subtitle, buttonText = callToAction, onClick = callback)

/**
 * Shows a centred bold title, a secondary-coloured description and a full-width button. The
 * one-line overload above forwards subtitle, callToAction and callback to description, buttonText
 * and onClick by name. Both button parameters default to null. The button is still drawn in that
 * case, with an empty label and a click handler that does nothing.
 */
@Composable
fun GenericStatusBottomSheet(
    title: String,
    description: String,
    buttonText: String? = null,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title and description both use TextAlign.Center, and the column's CenterHorizontally
        // alignment centres each block, so wrapped lines stay centred.
        Text(
            text = title,
            color = AppTheme.colors.text,
            textAlign = TextAlign.Center,
            modifier = Modifier,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = description,
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier,
            fontSize = 14.sp,
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The 30dp top padding adds to the 10dp spacer above, so the description and the button
        // are 40dp apart.
        RoundButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp),
            text = buttonText ?: "",
            style = "BRAND_SECONDARY",
            size = "LARGE",
            elevation = 0.dp,
            onClick = onClick ?: {}
        )
    }
}

/**
 * Every user choice that needs work outside this composable is sent to onAction as one of these
 * keys: "route", "change_payment", "vehicles", "change_billing_day", "hire" or "cancel". The
 * caller has to dispatch on those exact strings. The default lambda ignores them, which is what
 * the previews rely on. A null details drops every section that reads it.
 */
@Composable
fun ParkingMonthlyCredentialDetails(
    modifier: Modifier = Modifier,
    details: CredentialDetails? = null,
    onAction: (String) -> Unit = {}
) {
    // Providing null for LocalOverscrollFactory removes the overscroll effect from the
    // verticalScroll below. The list stops hard at its ends instead of stretching or glowing.
    CompositionLocalProvider(LocalOverscrollFactory provides null) {
        // The padding is applied before verticalScroll, so the 20dp side margins belong to the
        // viewport and stay fixed while the content scrolls.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))

            // The Context is read here, during composition, because LocalContext.current cannot be
            // read inside the plain onClick lambdas further down. Those lambdas capture it for the
            // clipboard, the toast and startActivity.
            val context = LocalContext.current

            // Name and address are each optional. The trailing 20dp spacer is added whenever
            // garage is non-null, even if both texts are null.
            details?.garage?.let { garage ->
                garage.name?.let {
                    Text(
                        text = it,
                        color = AppTheme.colors.text,
                        textAlign = TextAlign.Start,
                        modifier = Modifier,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                // The 5dp spacer sits inside the let, so it appears only when an address is
                // actually drawn.
                garage.address?.let {
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = it,
                        color = AppTheme.colors.textSecondary,
                        textAlign = TextAlign.Start,
                        modifier = Modifier,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))
            }

            // This button does not depend on details and is always shown. It only emits "route"
            // and leaves building the route to the caller.
            RoundButton(
                modifier = Modifier,
                text = "Ver rota",
                icon = R.drawable.ic_route,
                style = "BRAND_SECONDARY_STROKE",
                size = "MEDIUM",
                elevation = 0.dp,
                onClick = { onAction("route") }
            )

            // The 40dp gap above the plan card exists only when plan is non-null. Without a plan,
            // the route button is followed directly by the fixed 24dp spacer below.
            details?.plan?.let { plan ->
                Spacer(modifier = Modifier.height(40.dp))

                // The first row passes both originalFormattedValue and formattedValue to
                // BillingInfoItem. The preview strings carry tags such as highlight and strike
                // around them.
                CardInfo(
                    content = {
                        BillingInfoItem(
                            title = "Plano",
                            text = plan.description,
                            oldValue = plan.originalFormattedValue,
                            finalValue = plan.formattedValue,
                            style = "HIGHLIGHT",
                        )

                        details.plan?.vehicleType?.description?.let {
                            // This second row is added only when the chain
                            // plan.vehicleType.description resolves to a non-null string. In the
                            // first preview that string is "Carro".
                            BillingInfoItem(
                                title = "Tipo de veiculo",
                                text = it,
                                hasBorder = false,
                            )
                        }
                    }
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // canChangePaymentType is compared with true, so both null and false give the card a
            // null onClick. In that case the trailing edit icon below is hidden too. Only an
            // explicit true enables "change_payment".
            details?.currentInvoice?.let { invoice ->
                CardInfo(
                    onClick = if (details.canChangePaymentType == true) {
                        { onAction("change_payment") }
                    } else null,
                    enabled = true,
                    content = {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The first two boxes are weighted .1f and .4f, and the trailing row
                            // has no weight. Compose therefore measures the trailing row first and
                            // splits the remaining width 1:4 between the icon box and the text
                            // box.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Icon
                                Box(
                                    modifier = Modifier
                                        .weight(.1f),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // Only a type of exactly "PIX" selects the Pix icon. Every
                                    // other value, including "BANKSLIP", "CREDIT" or a null
                                    // paymentMethod, gets the card icon. The SrcIn tint recolours
                                    // either drawable to the secondary text colour.
                                    Image(
                                        painter = painterResource(
                                            id =
                                                if (details.paymentMethod?.type == "PIX") R.drawable.ic_pix else
                                                    R.drawable.ic_loading_card_filled
                                        ),
                                        contentDescription = "icon",
                                        modifier = Modifier.size(26.dp),
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Fit,
                                        colorFilter = ColorFilter.tint(
                                            AppTheme.colors.textSecondary,
                                            BlendMode.SrcIn
                                        )
                                    )
                                }

                                Box(
                                    modifier = Modifier
                                        .weight(.4f),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // Value
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // The label depends only on the type string. "BANKSLIP"
                                        // gives "Boleto" and "DEBIT" gives "Débito". Any unlisted
                                        // or lowercase value, or a null paymentMethod, falls to
                                        // "Saldo".
                                        val text = when (details.paymentMethod?.type) {
                                            "BANKSLIP" -> "Boleto"
                                            "PIX" -> "Pix"
                                            "DEBIT" -> "Débito"
                                            "CREDIT" -> "Crédito"
                                            else -> "Saldo"
                                        }
                                        Text(
                                            text = text,
                                            color = AppTheme.colors.text,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            lineHeight = 1.2.em
                                        )

                                        // The "Final" row with the stored digits is shown only
                                        // when lastDigits is non-null. Neither the code nor its
                                        // 3dp spacer appears for methods without one.
                                        details.paymentMethod?.lastDigits?.let { last4 ->
                                            Spacer(modifier = Modifier.height(3.dp))
                                            Row(
                                                verticalAlignment = Alignment.Top,
                                                horizontalArrangement = Arrangement.Start,
                                            ) {
                                                Text(
                                                    text = "Final",
                                                    color = AppTheme.colors.textSecondary,
                                                    fontSize = 14.sp,
                                                    lineHeight = 1.2.em,
                                                )

                                                Spacer(modifier = Modifier.width(2.dp))

                                                Text(
                                                    text = last4,
                                                    color = AppTheme.colors.text,
                                                    fontSize = 14.sp,
                                                    fontWeight = FontWeight.SemiBold,
                                                    lineHeight = 1.2.em,
                                                )
                                            }
                                        }
                                    }
                                }

                                Row(
                                    horizontalArrangement = Arrangement.End,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Coil loads the processor logo from imageUrl. The same local
                                    // card_placeholder drawable is shown while it loads and if it
                                    // fails. The 4dp gap is drawn only together with the logo.
                                    details.paymentMethod?.processor?.imageUrl?.let { imageUrl ->
                                        Image(
                                            painter = rememberAsyncImagePainter(
                                                model = imageUrl,
                                                placeholder = painterResource(R.drawable.card_placeholder),
                                                error = painterResource(R.drawable.card_placeholder)
                                            ),
                                            contentDescription = "icon",
                                            modifier = Modifier.size(32.dp),
                                            alignment = Alignment.Center,
                                            contentScale = ContentScale.Fit
                                        )

                                        Spacer(modifier = Modifier.width(4.dp))
                                    }

                                    // This uses the same exactly-true test as the card's onClick,
                                    // so the edit icon appears only when the card can be clicked.
                                    if (details.canChangePaymentType == true) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.field_search_edit),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .clip(CircleShape)
                                                .padding(10.dp)
                                                .size(18.dp),
                                            tint = AppColors.EditIcon
                                        )
                                    }

                                }
                            }
                            // The 12dp spacers on both sides of the 1dp divider separate the
                            // payment-method row from the invoice summary.
                            Spacer(modifier = Modifier.height(12.dp))

                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(AppColors.Divider.copy(alpha = 0.2f))
                            )

                            Spacer(modifier = Modifier.height(12.dp))

                            // SpaceBetween pushes the month text to the start and the status tag
                            // to the far end. A null month still takes its slot as an empty
                            // string.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = invoice.month ?: "",
                                    color = AppTheme.colors.textSecondary,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )

                                // StatusTag receives the whole Tag. The preview tags pair a title
                                // such as "Pago" with a colour name.
                                invoice.tag?.let {
                                    StatusTag(
                                        tag = it
                                    )
                                }
                            }

                            Spacer(modifier = Modifier.height(8.dp))

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Bottom
                            ) {
                                // The value and due-date block is hidden only when the tag title,
                                // lowercased, equals "pago". For example, "Pago" and "PAGO" both
                                // hide it, while "Pendente" shows it. A null tag or null title
                                // yields null, which is not equal to "pago", so the block is
                                // shown.
                                if (invoice.tag?.title?.lowercase() != "pago") {
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // The original value is drawn through HtmlText above the
                                        // final value only when it is non-null. A formattedValue
                                        // of null is still drawn as empty bold text.
                                        invoice.originalFormattedValue?.let {
                                            HtmlText(
                                                text = it,
                                                style = "HIGHLIGHT_BRAND_SECONDARY",
                                                fontSize = 14.sp,
                                                color = AppTheme.colors.textSecondary,
                                            )
                                        }

                                        HtmlText(
                                            text = invoice.formattedValue ?: "",
                                            fontWeight = Typeface.BOLD,
                                            fontSize = 16.sp,
                                            color = AppTheme.colors.text,
                                        )
                                    }

                                    // Bottom alignment on the enclosing row lines this label up
                                    // with the bottom of the value column at the opposite end.
                                    invoice.dueDate?.let {
                                        Text(
                                            text = "Vencimento: $it",
                                            color = AppTheme.colors.textSecondary,
                                            fontSize = 12.sp,
                                        )
                                    }
                                }
                            }

                            // The copy button appears only when both conditions hold: the payment
                            // type is "PIX" and the invoice order status is exactly "PENDING". A
                            // null order or any other status hides it.
                            if (details.paymentMethod?.type == "PIX" && invoice.order?.status == "PENDING") {
                                Spacer(modifier = Modifier.height(16.dp))

                                // The handler does not call onAction. It puts invoice.paymentCode
                                // on the system clipboard as a plain-text clip labelled "Pix",
                                // then confirms with a short toast. Everything happens on the
                                // captured Context.
                                RoundButton(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    text = "Gerar código Pix",
                                    style = "BRAND_SECONDARY",
                                    size = "LARGE",
                                    elevation = 0.dp,
                                    onClick = {
                                        val clipboard = context
                                            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        val clip = ClipData.newPlainText("Pix", invoice.paymentCode)
                                        clipboard.setPrimaryClip(clip)

                                        Toast
                                            .makeText(
                                                context,
                                                "Código copiado!",
                                                Toast.LENGTH_SHORT
                                            )
                                            .show()
                                    }
                                )
                            }
                        }
                    },
                )

                Spacer(modifier = Modifier.height(24.dp))
            }

            // This card is drawn even when details is null. Its tap emits the same "vehicles" key
            // as the vehicle list card further down.
            CardInfo(
                onClick = { onAction("vehicles") },
                endPadding = 40.dp,
                trailingIcon = R.drawable.ic_arrow_page_right,
                content = {

                }
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The billing-day card follows the same rule as the invoice card: only an explicit
            // canChangeBillingDay of true attaches the "change_billing_day" handler. A billing day
            // with a null title renders an empty value line.
            details?.billingDay?.let {
                CardInfo(
                    onClick = if (details.canChangeBillingDay == true) {
                        { onAction("change_billing_day") }
                    } else null,
                    content = {
                        Text(
                            text = "Dia da cobrança",
                            color = AppTheme.colors.textSecondary,
                            textAlign = TextAlign.Start,
                            modifier = Modifier,
                            fontSize = 14.sp,
                        )

                        Spacer(modifier = Modifier.height(5.dp))

                        Text(
                            text = it.title ?: "",
                            color = AppTheme.colors.text,
                            textAlign = TextAlign.Start,
                            modifier = Modifier,
                            fontSize = 16.sp,
                        )
                    }
                )

                Spacer(modifier = Modifier.height(24.dp))
            }

            // The card is enabled only when canChangeVehicles is exactly true. A false or null
            // value passes enabled = false.
            details?.vehicles?.let { vehicles ->
                CardInfo(
                    onClick = { onAction("vehicles") },
                    enabled = details.canChangeVehicles == true,
                    trailingIconAlignment = Alignment.TopEnd,
                    content = {
                        Text(
                            text = "Veículos",
                            color = AppTheme.colors.textSecondary,
                            textAlign = TextAlign.Start,
                            modifier = Modifier,
                            fontSize = 14.sp,
                        )

                        vehicles.forEachIndexed { index, vehicle ->
                            val vehicleInfo = try {
                                // The lookup runs once per listed vehicle during every
                                // recomposition of this block. Any Exception it throws is caught
                                // instead of breaking the screen.
                                getVehicle(vehicle.registrationPlate)
                            } catch (e: Exception) {
                                // The fallback Vehicle copies the plate and stores the vehicle's
                                // type string in the model property. VehicleRaw then shows at
                                // least those two values.
                                Vehicle().apply {
                                    registrationPlate = vehicle.registrationPlate
                                    model = vehicle.type
                                }
                            }

                            // A null result from the lookup skips both the row and its divider, so
                            // nothing is drawn for that entry.
                            if (vehicleInfo != null) {
                                VehicleRaw(vehicle = vehicleInfo)

                                // A divider goes under every row except the last. With three
                                // vehicles, index 0 and index 1 satisfy index < 2 and get
                                // dividers, while index 2 does not.
                                if (index < vehicles.size - 1) {
                                    Spacer(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(1.dp)
                                            .background(AppColors.Divider.copy(alpha = 0.3f))
                                    )
                                }
                            }
                        }
                    },
                )
            }
            // The terms card opens termsUrl directly with an ACTION_VIEW intent built from
            // Uri.parse. The caller is not notified through onAction.
            details?.termsUrl?.let { termsUrl ->
                Spacer(modifier = Modifier.height(24.dp))

                CardInfo(
                    onClick = {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl)))
                    },
                    endPadding = 40.dp,
                    trailingIcon = R.drawable.ic_arrow_page_right,
                    content = {

                    }
                )
            }

            // The notice card has no onClick. Its only interactive part is the link inside the
            // HtmlText below. The 1dp border with a 20dp corner radius and the transparent
            // background set it apart from the filled cards.
            details?.bottomCard?.let { bottomCard ->
                Spacer(modifier = Modifier.height(24.dp))

                CardInfo(
                    border = Modifier.border(1.dp, AppColors.Divider.copy(alpha = 0.2f), shape = RoundedCornerShape(20.dp)),
                    background = Color.Transparent,
                    endPadding = 40.dp,
                    trailingIcon = R.drawable.ic_arrow_page_right,
                    content = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            // "ERROR" and "WARNING" get fixed ARGB literals that stay the same in
                            // light and dark themes. Any other style, including null, uses the
                            // theme text colour. The Image below tints the warning icon with the
                            // result.
                            val color = when (bottomCard.style) {
                                "ERROR" -> Color(0xFFD91A00)
                                "WARNING" -> Color(0xFFF9C201)
                                else -> AppTheme.colors.text
                            }
                            Image(
                                painter = painterResource(id = R.drawable.ic_warning_card),
                                contentDescription = "icon",
                                modifier = Modifier.size(26.dp),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(color, BlendMode.SrcIn),
                            )

                            Spacer(modifier = Modifier.width(15.dp))

                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                bottomCard.title?.let {
                                    Text(
                                        text = it,
                                        color = AppTheme.colors.text,
                                        textAlign = TextAlign.Start,
                                        modifier = Modifier,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                    )
                                }

                                // The 2dp spacer is inside the let, so it appears only when the
                                // notice has body text.
                                bottomCard.text?.let {
                                    Spacer(modifier = Modifier.height(2.dp))

                                    // Anchor tags are rewritten to highlight tags before the text
                                    // reaches HtmlText. For example, "<a>Clique aqui</a>" becomes
                                    // "<highlight>Clique aqui</highlight>" and is drawn in the
                                    // HIGHLIGHT_PRIMARY style. Tapping it opens bottomCard.url
                                    // with ACTION_VIEW, and does nothing when url is null.
                                    HtmlText(
                                        modifier = Modifier,
                                        text = it.replace("<a>", "<highlight>").replace("</a>", "</highlight>"),
                                        style = "HIGHLIGHT_PRIMARY",
                                        color = AppTheme.colors.textSecondary,
                                        textAlign = TextAlign.Start,
                                        fontSize = 14.sp,
                                        fontWeight = Typeface.NORMAL,
                                        onLinkClick = {
                                            details?.bottomCard?.url?.let { url ->
                                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    },
                )
            }

            // showHireButton is compared with true, so a null details or a null flag hides the
            // button.
            if (details?.showHireButton == true) {
                Spacer(modifier = Modifier.height(24.dp))

                RoundButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = "Contratar novo plano",
                    style = "BRAND_SECONDARY",
                    size = "LARGE",
                    elevation = 0.dp,
                    onClick = { onAction("hire") }
                )
            }

            // Unlike the hire button, this one has no spacer above it. When both buttons are
            // shown, they sit directly on top of each other.
            if (details?.cancelable == true) {
                RoundButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = "Cancelar plano",
                    style = "STATUS_ERROR_STROKE",
                    size = "LARGE",
                    elevation = 0.dp,
                    onClick = { onAction("cancel") }
                )
            }

            // The navigation-bar inset is added to the final gap so the last button can scroll
            // above the system bar. For example, a 48dp bar gives a 40 + 48 = 88dp spacer.
            val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

            Spacer(modifier = Modifier.height(40.dp + bottomPadding))
        }
    }
}

// Preview data
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Preview(
    name = "Light Mode - Active Plan",
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
)
/**
 * Renders the screen in light mode with a fully populated CredentialDetails. The tag title "Pago"
 * hides the invoice value column. canChangePaymentType and canChangeBillingDay are true, so the
 * edit icon and both handlers are active. cancelable is true and showHireButton is false, so only
 * "Cancelar plano" appears at the bottom. No bottomCard is passed to the constructor. The Scaffold
 * has a transparent background and an empty topBar, and its content padding is not used, as the
 * SuppressLint above notes.
 */
@Composable
fun ParkingMonthlyCredentialDetailsPreviewLight() {
    val mockGarage = ParkingGarage(
        id = 1,
        name = "Estacionamento Central Plaza",
        address = "Rua das Flores, 123 - Centro, São Paulo - SP"
    )
    val mockVehicleType = VehicleType(
        images = mapOf("url" to "image_url"),
        id = 1,
        description = "Carro"
    )
    val mockPlan = ParkingGaragePlans(
        planId = 101,
        description = "Plano Mensal - Carro",
        vehicleType = mockVehicleType,
        value = 450.0f,
        formattedValue = "<highlight>R\$ 450,00</highlight>/mês",
        originalFormattedValue = "<strike>R\$ 200,00</strike>"
    )
    val mockBillingDay = BillingDay(
        title = "Dia 10",
        value = 10
    )
    val mockDiscounts = listOf(
        Discount(
            id = 1,
            description = "Desconto Cliente Fiel",
            value = 45.0f,
            formattedValue = "R\$ 45,00",
            type = "percentage"
        )
    )
    val mockVehicles = listOf(
        MonthlyParkingVehicle(
            id = 987654321,
            registrationPlate = "ABC1D23",
            type = "Sedan",
            images = mapOf("url" to "car_image_url"),
            brand = mapOf("brandUrl" to "brand_image_url")
        ),
        MonthlyParkingVehicle(
            id = 987654322,
            registrationPlate = "XYZ9A87",
            type = "SUV",
            images = mapOf("url" to "car_image_url"),
            brand = mapOf("brandUrl" to "brand_image_url")
        )
    )
    val mockCurrentInvoice = PaymentInvoice(
        month = "Novembro 2024",
        dueDate = "10/11",
        formattedValue = "R\$ 405,00",
        originalFormattedValue = "<strike>R\$ 200,00</strike>",
        status = "Pago",
        tag = Tag("Pago", "GREEN"),
        pdfUrl = "http://example.com/invoice.pdf"
    )
    // Four creditGroups and maxVehicles = 3 are passed, but this composable reads neither. Of the
    // fields set here, only garage, plan, billingDay, vehicles, currentInvoice, the two change
    // flags, cancelable and showHireButton affect what is drawn.
    val mockDetails = CredentialDetails(
        id = "12345",
        garage = mockGarage,
        plan = mockPlan,
        billingDay = mockBillingDay,
        vehicles = mockVehicles,
        currentInvoice = mockCurrentInvoice,
        originalValue = 450.0f,
        canChangePaymentType = true,
        canChangeBillingDay = true,
        nextBillingDay = "31/12/2024",
        discounts = mockDiscounts,
        pendingReason = "Completed",
        calculatedDeduction = 45.0f,
        originalValueWithoutDiscount = 450.0f,
        finalValue = 405.0f,
        nextPurchaseMonth = "2024-11-01",
        pixCode = "QRCode123",
        status = "Active",
        creditGroups = listOf(
            BillingDay("Dia 1", 1),
            BillingDay("Dia 10", 10),
            BillingDay("Dia 15", 15),
            BillingDay("Dia 20", 20)
        ),
        canChangeCreditGroup = true,
        maxVehicles = 3,
        cancelable = true,
        showHireButton = false
    )

    // AppTheme wraps the screen so that AppTheme.colors, which every Text reads, resolves for the
    // preview.
    AppTheme {
        Scaffold(
            topBar = {},
            backgroundColor = Color.Transparent,
            content = {
                ParkingMonthlyCredentialDetails(
                    details = mockDetails
                )
            }
        )
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Preview(
    name = "Dark Mode - Pending Payment",
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
)
/**
 * Renders the dark-mode case with both change flags false. The invoice and billing-day cards get
 * no click handler, and the edit icon is hidden. The "Pendente" tag keeps the value column and the
 * "Vencimento: 05/11" label visible. showHireButton true and cancelable false show only the hire
 * button.
 */
@Composable
fun ParkingMonthlyCredentialDetailsPreviewDark() {
    val mockGarage = ParkingGarage(
        id = 2,
        name = "Garagem Shopping Center",
        address = "Av. Paulista, 1000 - Bela Vista, São Paulo - SP"
    )
    val mockVehicleType = VehicleType(
        images = mapOf("url" to "moto_image_url"),
        id = 2,
        description = "Moto"
    )
    val mockPlan = ParkingGaragePlans(
        planId = 102,
        description = "Plano Mensal - Moto",
        vehicleType = mockVehicleType,
        value = 250.0f,
        formattedValue = "<highlight>R\$ 250,00</highlight>/mês"
    )
    val mockBillingDay = BillingDay(
        title = "Dia 5",
        value = 5
    )
    val mockVehicles = listOf(
        MonthlyParkingVehicle(
            id = 111222333,
            registrationPlate = "MOT1A23",
            type = "Moto",
            images = mapOf("url" to "moto_image_url"),
            brand = mapOf("brandUrl" to "honda_brand_url")
        ),
    )
    val mockCurrentInvoice = PaymentInvoice(
        month = "Novembro 2024",
        dueDate = "05/11",
        formattedValue = "R\$ 250,00",
        status = "Pendente",
        tag = Tag("Pendente", "YELLOW"),
        pdfUrl = null
    )
    // The WARNING style selects the second colour literal for the notice icon. The single anchor
    // pair in the text turns into one tappable highlight that opens this url.
    val mockBottomCard = BottomCard(
        style = "WARNING",
        title = "Atenção",
        text = "Sua fatura está pendente. <a>Clique aqui</a> para mais informações.",
        url = "https://ajuda.example.com"
    )
    val mockVehicleChangeSheetInfo = BottomSheetInfo(
        title = "Alterar veículo",
        text = "Você só pode alterar o veículo após o pagamento da fatura atual.",
        closeText = "Entendi"
    )
    val mockOldVehicles = listOf(
        MonthlyParkingVehicle(
            id = 444555666,
            registrationPlate = "OLD1B23",
            type = "Moto",
            images = mapOf("url" to "old_moto_url"),
            brand = mapOf("brandUrl" to "yamaha_brand_url")
        )
    )
    // oldVehicles, vehicleChangeSheetInfo, pixCode and creditGroups are set here, but
    // ParkingMonthlyCredentialDetails never reads them. They change nothing in this preview.
    val mockDetails = CredentialDetails(
        id = "67890",
        garage = mockGarage,
        plan = mockPlan,
        billingDay = mockBillingDay,
        vehicles = mockVehicles,
        currentInvoice = mockCurrentInvoice,
        originalValue = 250.0f,
        canChangePaymentType = false,
        canChangeBillingDay = false,
        bottomCard = mockBottomCard,
        nextBillingDay = "05/12/2024",
        discounts = emptyList(),
        pendingReason = "Pending",
        calculatedDeduction = 0.0f,
        originalValueWithoutDiscount = 250.0f,
        finalValue = 0.0f,
        nextPurchaseMonth = null,
        oldVehicles = mockOldVehicles,
        pixCode = "PIX_QRCode456",
        status = "Active",
        creditGroups = listOf(BillingDay("Dia 5", 5)),
        canChangeCreditGroup = false,
        maxVehicles = 1,
        cancelable = false,
        showHireButton = true,
        vehicleChangeSheetInfo = mockVehicleChangeSheetInfo
    )

    AppTheme {
        Scaffold(
            topBar = {},
            backgroundColor = Color.Transparent,
            content = {
                ParkingMonthlyCredentialDetails(
                    details = mockDetails
                )
            }
        )
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Preview(
    name = "Light Mode - Cancelled Plan",
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
)
/**
 * Renders a light-mode case in which only the hire button appears at the bottom. An ERROR notice
 * card sits above it. The "Pago" tag hides the invoice value column, as in the first preview.
 */
@Composable
fun ParkingMonthlyCredentialDetailsPreviewCancelled() {
    val mockGarage = ParkingGarage(
        id = 3,
        name = "Estacionamento Vila Madalena",
        address = "Rua Harmonia, 456 - Vila Madalena, São Paulo - SP"
    )
    val mockVehicleType = VehicleType(
        images = mapOf("url" to "car_image_url"),
        id = 1,
        description = "Carro"
    )
    val mockPlan = ParkingGaragePlans(
        planId = 103,
        description = "Plano Mensal - Carro Premium",
        vehicleType = mockVehicleType,
        value = 650.0f,
        formattedValue = "<highlight>R\$ 650,00</highlight>/mês"
    )
    val mockBillingDay = BillingDay(
        title = "Dia 15",
        value = 15
    )
    val mockVehicles = listOf(
        MonthlyParkingVehicle(
            id = 777888999,
            registrationPlate = "CAR1C23",
            type = "Sedan Premium",
            images = mapOf("url" to "premium_car_url"),
            brand = mapOf("brandUrl" to "bmw_brand_url")
        )
    )
    val mockCurrentInvoice = PaymentInvoice(
        month = "Outubro 2024",
        dueDate = "15/10",
        formattedValue = "R\$ 650,00",
        status = "Pago",
        tag = Tag("Pago", "GREEN"),
        pdfUrl = "http://example.com/invoice_oct.pdf"
    )
    // The ERROR style gives the notice icon the first colour literal. "<a>Saiba mais</a>" becomes
    // a highlighted link to this url.
    val mockBottomCard = BottomCard(
        style = "ERROR",
        title = "Plano Cancelado",
        text = "Seu plano foi cancelado e estará válido até 31/10/2024. <a>Saiba mais</a>",
        url = "https://ajuda.example.com/cancelamento"
    )
    // status "Cancelled" has no branch in the composable. The cancelled appearance comes entirely
    // from cancelable = false, showHireButton = true and the ERROR bottomCard.
    val mockDetails = CredentialDetails(
        id = "99999",
        garage = mockGarage,
        plan = mockPlan,
        billingDay = mockBillingDay,
        vehicles = mockVehicles,
        currentInvoice = mockCurrentInvoice,
        originalValue = 650.0f,
        canChangePaymentType = false,
        canChangeBillingDay = false,
        bottomCard = mockBottomCard,
        nextBillingDay = "31/10/2024",
        discounts = emptyList(),
        pendingReason = "Completed",
        calculatedDeduction = 0.0f,
        originalValueWithoutDiscount = 650.0f,
        finalValue = 650.0f,
        nextPurchaseMonth = "2024-10-01",
        status = "Cancelled",
        creditGroups = emptyList(),
        canChangeCreditGroup = false,
        maxVehicles = 1,
        cancelable = false,
        showHireButton = true
    )

    AppTheme {
        Scaffold(
            topBar = {},
            backgroundColor = Color.Transparent,
            content = {
                ParkingMonthlyCredentialDetails(
                    details = mockDetails
                )
            }
        )
    }
}
