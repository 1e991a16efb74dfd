/*
 * Adapts a stored no-argument callback to a one-argument function, with kind choosing the route.
 * Kind 0 calls the callback and ignores the argument. Kinds 1 and 2 pass the callback and the
 * argument, cast to ImageSuccess or String, to top-level helpers, and any other kind passes it
 * cast to the preview-file type.
 */
package app.util.functional

import app.ui.image.ImageSuccess
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderBackdropKt
import io.intercom.android.sdk.survey.ui.questiontype.choice.OtherOptionKt
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile

class DispatchFunction1(val kind: Int, val callback: () -> Any?) :
    Function1<Any?, Any?> {
    /**
     * A value of the wrong type fails the cast with ClassCastException; null passes through
     * because every cast target is nullable.
     */
    public override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return callback()
            1 -> return HomeHeaderBackdropKt.a(
                callback, value as ImageSuccess?
            )

            2 -> return OtherOptionKt.b(callback, value as String?)
            else -> return FileActionSheetKt.a(
                callback, value as IntercomPreviewFile?
            )
        }
    }
}
