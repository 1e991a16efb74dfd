/*
 * Re-enters one of two recomposeWithCallback functions with a captured Function0: kind 0 uses
 * ToolBarKt's, any other kind uses OTPRequestCodeKt's, each receiving the composer and the Integer
 * argument and returning its result.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import app.otp.view.OTPRequestCodeKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final Function0 content;

    public final int kind;

    public ContentLambda(int i, Function0 function0) {
        this.kind = i;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return ToolBarKt.recomposeWithCallback(content, (Composer) obj, (Integer) obj2);
            default:
                return OTPRequestCodeKt.recomposeWithCallback(content, (Composer) obj, (Integer) obj2);
        }
    }
}
