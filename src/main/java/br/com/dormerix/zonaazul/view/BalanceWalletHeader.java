/*
 * Hosts Jetpack Compose content inside a plain FrameLayout: the constructor creates a ComposeView,
 * gives it BalanceWalletHeaderContent.content, and adds it as a child.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import viewsupport.BalanceWalletHeaderContent;

public final class BalanceWalletHeader extends FrameLayout
{
    public BalanceWalletHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        ComposeView view = new ComposeView(context);
        view.setContent(BalanceWalletHeaderContent.content);
        addView(view);
    }
}
