/*
 * Builds the balance list screen in Compose from four pieces: a toolbar, a spacer list item, a
 * centred title and subtitle item, and the list body. A Scaffold puts the toolbar on top and the
 * body below it. Each composable function has a matching lambda field that only calls it, so the
 * pieces can be passed around as values. Callbacks are NoArgAction and SingleArgAction instances
 * held with remember, and the list data is read from BalanceRepo.valueList each time the body
 * composes.
 */
package app.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.actions.NoArgAction
import app.handlers.SingleArgAction
import app.ui.ToolBar
import ui.ComposeSpacers
import br.com.dormerix.zonaazul.model.BalanceRepo
import br.com.jalravo.R

/**
 * Composable functions for Balance List screen.
 */
internal object BalanceListComposables {
    
    // ============================================
    // Toolbar Composables
    // ============================================
    
    @Composable
    fun toolbarContent() {
        val title = stringResource(R.string.order_credits_navigation_title)
        // remember keeps one NoArgAction across recompositions, so ToolBar gets the same back
        // handler instance instead of a new one on each pass.
        val navigateBack = remember { NoArgAction(8) }
        
        ToolBar(
            title = title,
            onBackClick = navigateBack
        )
    }
    
    /**
     * Holds toolbarContent as a value; scaffoldContent calls the function directly instead of
     * going through this field.
     */
    val toolbarLambda: @Composable () -> Unit = { toolbarContent() }
    
    // ============================================
    // List Item Composables for item definition
    // ============================================
    
    @Composable
    fun itemContent(scope: LazyItemScope) {
        // Spacing item of the list
        ComposeSpacers.verticalSpacer(15, 6, currentComposer, Modifier)
    }

    /**
     * The LazyItemScope receiver lets this lambda fill a lazy list item slot; the receiver is
     * passed on as the scope argument.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = { itemContent(this) }

    // ============================================
    // Subtitle/Header Item Composables
    // ============================================
    
    @Composable
    fun subtitleItemContent(scope: LazyItemScope) {
        Text(
            text = stringResource(R.string.home_balance_title),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 8.dp),
            fontSize = 21.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.textColorPrimary),
            textAlign = TextAlign.Center
        )
        
        // The subtitle's format placeholder is filled with the fixed text "R$ 50,00", so the
        // amount shown does not come from any balance data.
        Text(
            text = stringResource(R.string.home_public_parking_balance_subtitle).format("R$ 50,00"),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 8.dp),
            fontSize = 14.sp,
            color = colorResource(R.color.textColorSecondary),
            textAlign = TextAlign.Center
        )
    }
    
    val subtitleItemLambda: @Composable LazyItemScope.() -> Unit = { subtitleItemContent(this) }

    // ============================================
    // Main Screen Composables
    // ============================================
    
    @Composable
    fun balanceListContent(paddingValues: PaddingValues) {
        val onNextButton = remember { NoArgAction(7) }
        // Both actions are remembered, so BalanceListLayout gets stable instances; the one named
        // onNextButton is passed as onRefresh and setValueCallback as onSelectedBalance.
        val setValueCallback = remember { SingleArgAction(25) }
        
        // The Scaffold supplies this padding for the top bar and, through contentWindowInsets, the
        // navigation bar, so the list is laid out clear of both.
        Box(modifier = Modifier.padding(paddingValues)) {
            BalanceListLayout(
                onRefresh = onNextButton,
                onSelectedBalance = setValueCallback,
                balanceList = BalanceRepo.valueList
            )
        }
    }

    val balanceListLambda: @Composable (PaddingValues) -> Unit = { paddingValues -> balanceListContent(paddingValues) }

    // ============================================
    // Scaffold Composables
    // ============================================
    
    @Composable
    fun scaffoldContent() {
        // The transparent background lets whatever is drawn behind the Scaffold show through; the
        // toolbar and body are composed by calling their functions directly.
        Scaffold(
            backgroundColor = Color.Transparent,
            contentWindowInsets = WindowInsets.navigationBars,
            topBar = { toolbarContent() },
            content = { paddingValues -> balanceListContent(paddingValues) }
        )
    }
    
    val scaffoldLambda: @Composable () -> Unit = { scaffoldContent() }
}
