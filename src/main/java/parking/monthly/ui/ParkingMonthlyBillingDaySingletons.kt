/*
 * Renders fixed billing sample content in Compose: composable lambda instances held as object
 * fields, a few single-row composables and three breakdown cards. Every amount, label and style
 * key is a literal, so nothing is computed from the values and no state is shared between calls.
 * The three breakdown functions follow one path: they build a list of BillingItem rows, walk it in
 * order, draw a Divider for each SEPARATOR row and pass each DEFAULT or TOTAL row to
 * BillingInfoItem after mapping its valueStyle to a HIGHLIGHT key. The lambda fields are built
 * once, when the object is first accessed.
 */
package parking.monthly.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.booking.compose.ComposeLambda2Dispatcher
import ui.ComposeSpacers
import theme.AppTheme
import br.com.dormerix.zonaazul.model.parking.monthly.BillingItem
import br.com.jalravo.R

/**
 * As a Kotlin object it has one instance per process, so each field below is evaluated a single
 * time and every read returns that same instance.
 */
object ParkingMonthlyBillingDaySingletons {
    /**
     * Each of the first five fields wraps a ComposeLambda2Dispatcher, built with a different
     * integer from 25 through 29, in composableLambdaInstance; the first argument is the integer
     * key that function takes and false is its tracked flag.
     */
    val `lambda-1` = composableLambdaInstance(
        -1214464248,
        false,
        ComposeLambda2Dispatcher(
            25
        )
    )
    val `lambda-2` = composableLambdaInstance(
        957025121,
        false,
        ComposeLambda2Dispatcher(
            26
        )
    )
    val `lambda-3` = composableLambdaInstance(
        -766954850,
        false,
        ComposeLambda2Dispatcher(
            27
        )
    )
    val `lambda-4` = composableLambdaInstance(
        -285420540,
        false,
        ComposeLambda2Dispatcher(
            28
        )
    )
    val `lambda-5` = composableLambdaInstance(
        365793856,
        false,
        ComposeLambda2Dispatcher(
            29
        )
    )
    /**
     * From here the fields wrap ComposableLambdaFactory instead, built with 0 through 3; apart
     * from their keys, that argument is all that sets these four fields apart.
     */
    val `lambda-6` = composableLambdaInstance(
        -1192769311,
        false,
        ComposableLambdaFactory(
            0
        )
    )
    val `lambda-7` = composableLambdaInstance(
        -1863807855,
        false,
        ComposableLambdaFactory(
            1
        )
    )
    val `lambda-8` = composableLambdaInstance(
        401962970,
        false,
        ComposableLambdaFactory(
            2
        )
    )
    val `lambda-9` = composableLambdaInstance(
        -629451436,
        false,
        ComposableLambdaFactory(
            3
        )
    )

    /**
     * Day 1 is the only day drawn with isFirst set to true; Day5Content makes the same call with
     * false, so the two differ only in the label and that flag.
     */
    @Composable
    fun Day1Content() {
        BillingDayItem(day = "Dia 1", isFirst = true)
    }

    @Composable
    fun Day5Content() {
        BillingDayItem(day = "Dia 5", isFirst = false)
    }

    /**
     * Arrangement.Top and Alignment.Start go to Column positionally as its vertical arrangement
     * and horizontal alignment, which are also Column's defaults; the row sits inside 16 dp of
     * padding on every side.
     */
    @Composable
    fun PlanValueContent() {
        Column(
            modifier = Modifier.padding(16.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // No valueStyle is passed here, so BillingInfoItem uses the default it declares for
            // that parameter, unlike the fee and discount rows below.
            BillingInfoItem(
                title = "Valor do plano",
                formattedValue = "R\$ 400,00",
                type = "DEFAULT"
            )
        }
    }

    @Composable
    fun AdditionalFeeContent() {
        Column(
            modifier = Modifier.padding(16.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // The fee is typed NEGATIVE and styled HIGHLIGHT_ERROR, the same style the breakdown
            // loops produce for a NEGATIVE valueStyle.
            BillingInfoItem(
                title = "Taxa adicional",
                formattedValue = "R\$ 50,00",
                type = "NEGATIVE",
                valueStyle = "HIGHLIGHT_ERROR"
            )
        }
    }

    @Composable
    fun DiscountContent() {
        Column(
            modifier = Modifier.padding(16.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // The discount string carries its own minus sign; the row is typed POSITIVE and styled
            // HIGHLIGHT_SUCCESS, the key the loops map POSITIVE to.
            BillingInfoItem(
                title = "Desconto (20%)",
                formattedValue = "- R\$ 80,00",
                type = "POSITIVE",
                valueStyle = "HIGHLIGHT_SUCCESS"
            )
        }
    }

    @Composable
    fun TotalContent() {
        Column(
            modifier = Modifier.padding(16.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // isLoading is passed here as false, while the other single rows leave it to
            // BillingInfoItem's default; the 320 total equals the 400 plan value minus the 80
            // discount.
            BillingInfoItem(
                title = "Total",
                formattedValue = "R\$ 320,00",
                isLoading = false,
                type = "TOTAL"
            )
        }
    }

    /**
     * Builds a card of five rows: the plan value, a discount row, a second discount row typed
     * TOTAL, a separator and the total; 80 is 20% of 400, and 400 minus 80 gives the 320 total.
     */
    @Composable
    fun PlanDiscountBreakdownContent() {
        // The 16 dp padding goes into ComposeSpacers.withBackground together with 20f and the
        // theme's surface color, and the 20 dp padding is chained onto its result; because Compose
        // applies modifiers in chain order, the 20 dp sits inside whatever withBackground adds.
        Column(
            modifier = ComposeSpacers.withBackground(
                20f,
                Modifier.padding(16.dp),
                AppTheme.colors.surface()
            ).padding(20.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // The first row's formattedValue carries literal <highlight> tags that are handed to
            // BillingInfoItem as they are; the loop never reads the numeric value fields, only
            // title, formattedValue, type and valueStyle.
            listOf(
                BillingItem(
                    title = "Valor do plano",
                    value = 400f,
                    formattedValue = "<highlight>R\$ 400,00</highlight>",
                    type = "DEFAULT",
                    valueStyle = "POSITIVE"
                ),
                BillingItem(
                    title = "Desconto (20%)",
                    value = 80f,
                    formattedValue = "- R\$ 80,00",
                    type = "DEFAULT",
                    valueStyle = "NEGATIVE"
                ),
                BillingItem(
                    title = "Desconto (20%)",
                    value = 80f,
                    formattedValue = "- R\$ 80,00",
                    type = "TOTAL",
                    valueStyle = "POSITIVE"
                ),
                BillingItem(
                    type = "SEPARATOR"
                ),
                BillingItem(
                    title = "Total",
                    value = 320f,
                    formattedValue = "R\$ 320,00",
                    type = "TOTAL",
                    valueStyle = "NEUTRAL"
                )
            ).forEach {
                // Rows are drawn in list order; a type other than SEPARATOR, DEFAULT, TOTAL or
                // null matches no branch and draws nothing.
                when (it.type) {
                    "SEPARATOR" -> {
                        // Each separator gets 12 dp of space above and below, a 2 dp line and the
                        // color read from the line color resource.
                        Divider(
                            modifier = Modifier.padding(vertical = 12.dp),
                            color = colorResource(id = R.color.line),
                            thickness = 2.dp
                        )
                    }
                    "DEFAULT", "TOTAL" -> {
                        // In this branch type is DEFAULT or TOTAL, so the takeIf check passes it
                        // through unchanged; valueStyle is mapped so that POSITIVE becomes
                        // HIGHLIGHT_SUCCESS, NEGATIVE becomes HIGHLIGHT_ERROR and anything else,
                        // NEUTRAL or null included, becomes HIGHLIGHT. Example: the first discount
                        // row, NEGATIVE, is drawn with HIGHLIGHT_ERROR, and its TOTAL-typed copy,
                        // POSITIVE, with HIGHLIGHT_SUCCESS.
                        BillingInfoItem(
                            title = it.title,
                            formattedValue = it.formattedValue,
                            isLoading = false,
                            type = it.type.takeIf {
                                it != null
                            } ?: "DEFAULT",
                            valueStyle = when (it.valueStyle) {
                                "POSITIVE" -> "HIGHLIGHT_SUCCESS"
                                "NEGATIVE" -> "HIGHLIGHT_ERROR"
                                else -> "HIGHLIGHT"
                            }
                        )
                    }
                    // A row whose type is null emits nothing, so it takes no space in the column.
                    null -> {}
                }
            }
        }
    }

    /**
     * Four rows: plan value, discount, separator and total; only the discount is POSITIVE, so it
     * alone gets HIGHLIGHT_SUCCESS, and the NEUTRAL plan and total rows fall through to HIGHLIGHT.
     */
    @Composable
    fun PlanBreakdownContent() {
        Column(
            modifier = ComposeSpacers.withBackground(
                20f,
                Modifier.padding(16.dp),
                AppTheme.colors.surface()
            ).padding(20.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            listOf(
                BillingItem(
                    title = "Valor do plano",
                    value = 400f,
                    formattedValue = "R\$ 400,00",
                    type = "DEFAULT",
                    valueStyle = "NEUTRAL"
                ),
                BillingItem(
                    title = "Desconto (20%)",
                    value = 80f,
                    formattedValue = "- R\$ 80,00",
                    type = "DEFAULT",
                    valueStyle = "POSITIVE"
                ),
                BillingItem(
                    type = "SEPARATOR"
                ),
                BillingItem(
                    title = "Total",
                    value = 320f,
                    formattedValue = "R\$ 320,00",
                    type = "TOTAL",
                    valueStyle = "NEUTRAL"
                )
            ).forEach {
                // Same dispatch as the card above: a SEPARATOR row becomes the divider, DEFAULT
                // and TOTAL rows become BillingInfoItem, and any other type is passed over.
                when (it.type) {
                    "SEPARATOR" -> {
                        Divider(
                            modifier = Modifier.padding(vertical = 12.dp),
                            color = colorResource(id = R.color.line),
                            thickness = 2.dp
                        )
                    }
                    "DEFAULT", "TOTAL" -> {
                        BillingInfoItem(
                            title = it.title,
                            formattedValue = it.formattedValue,
                            isLoading = false,
                            type = it.type.takeIf {
                                it != null
                            } ?: "DEFAULT",
                            valueStyle = when (it.valueStyle) {
                                "POSITIVE" -> "HIGHLIGHT_SUCCESS"
                                "NEGATIVE" -> "HIGHLIGHT_ERROR"
                                else -> "HIGHLIGHT"
                            }
                        )
                    }
                    null -> {}
                }
            }
        }
    }

    /**
     * Breaks down a first charge whose rows add up to the total: 200 for the remaining days plus
     * 400 for next month gives 600, less the 200 and 40 discounts, which leaves 360.
     */
    @Composable
    fun RemainingDaysBreakdownContent() {
        Column(
            modifier = ComposeSpacers.withBackground(
                20f,
                Modifier.padding(16.dp),
                AppTheme.colors.surface()
            ).padding(20.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // The separator comes after the four amount rows, so the divider is drawn between the
            // last discount and the total.
            listOf(
                BillingItem(
                    title = "Dias restantes (15 dias)",
                    value = 200f,
                    formattedValue = "R\$ 200,00",
                    type = "DEFAULT",
                    valueStyle = "NEUTRAL"
                ),
                BillingItem(
                    title = "Próximo mês",
                    value = 400f,
                    formattedValue = "R\$ 400,00",
                    type = "DEFAULT",
                    valueStyle = "NEUTRAL"
                ),
                BillingItem(
                    title = "Desconto primeira cobrança (50%)",
                    value = 200f,
                    formattedValue = "- R\$ 200,00",
                    type = "DEFAULT",
                    valueStyle = "POSITIVE"
                ),
                BillingItem(
                    title = "Desconto adicional (10%)",
                    value = 40f,
                    formattedValue = "- R\$ 40,00",
                    type = "DEFAULT",
                    valueStyle = "POSITIVE"
                ),
                BillingItem(
                    type = "SEPARATOR"
                ),
                BillingItem(
                    title = "Total",
                    value = 360f,
                    formattedValue = "R\$ 360,00",
                    type = "TOTAL",
                    valueStyle = "NEUTRAL"
                )
            ).forEach {
                // Here the two POSITIVE discount rows map to HIGHLIGHT_SUCCESS, and the three
                // NEUTRAL rows, remaining days, next month and total, fall through to HIGHLIGHT.
                when (it.type) {
                    "SEPARATOR" -> {
                        Divider(
                            modifier = Modifier.padding(vertical = 12.dp),
                            color = colorResource(id = R.color.line),
                            thickness = 2.dp
                        )
                    }
                    "DEFAULT", "TOTAL" -> {
                        BillingInfoItem(
                            title = it.title,
                            formattedValue = it.formattedValue,
                            isLoading = false,
                            type = it.type.takeIf {
                                it != null
                            } ?: "DEFAULT",
                            valueStyle = when (it.valueStyle) {
                                "POSITIVE" -> "HIGHLIGHT_SUCCESS"
                                "NEGATIVE" -> "HIGHLIGHT_ERROR"
                                else -> "HIGHLIGHT"
                            }
                        )
                    }
                    null -> {}
                }
            }
        }
    }
}
