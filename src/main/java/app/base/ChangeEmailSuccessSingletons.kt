/*
 * Holds prebuilt composable lambdas for a change-email success screen. The scaffold lambda
 * composes a Scaffold whose top bar and content are the other two lambdas in the same object. The
 * toolbar shows a fixed title with an empty back handler, and the content calls ChangeEmailSuccess
 * with a fixed text and an empty callback.
 */
package app.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import app.ui.ToolBar

object ChangeEmailSuccessSingletons {
    /**
     * The other two lambdas are read when this one is composed, not when the object initializes,
     * so their later declaration order does no harm. Content insets come from the navigation bars.
     */
    val `scaffoldLambda-1` = @Composable {
        Scaffold(
            contentWindowInsets = WindowInsets.navigationBars,
            topBar = `toolbarLambda-1`,
            backgroundColor = Color.Transparent,
            content = `contentLambda-1`,
        )

    }

    val `contentLambda-1` = @Composable { padding: PaddingValues ->
        ChangeEmailSuccess(
            "celular", remember { {} }
        )

    }

    val `toolbarLambda-1` = @Composable {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // remember keeps one empty lambda instance across recompositions, so the back callback
            // passed to ToolBar stays the same object each time.
            ToolBar(
                "Validar conta",
                onBackClick = remember { {} },
                onActionClick = null,
            )
        }
    }
}
