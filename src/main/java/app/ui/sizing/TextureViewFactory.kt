/*
 * Creates a plain TextureView for a given Context, exposed as one shared function instance for use
 * as a view factory.
 */
package app.ui.sizing

import android.content.Context
import android.view.TextureView

class TextureViewFactory private constructor() : Function1<Context, TextureView> {
    override fun invoke(context: Context): TextureView = TextureView(context)

    companion object {
        val instance = TextureViewFactory()
    }
}
