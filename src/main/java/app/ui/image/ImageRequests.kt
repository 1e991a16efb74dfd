/*
 * Builds remembered ImageRequests from any model, optionally with a size resolver picked from the
 * content scale. It also packs optional callbacks or replacement painters into an
 * ImageListenerHolder of kind 0 or 1, returning null or a shared empty holder when nothing is
 * given.
 */
package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import request.ImageRequest
import request.ImageRequestBuilder
import size.FixedSizeResolver
import size.Size
import size.SizeResolver

val ZeroConstraints = Constraints.fixed(0, 0)

/**
 * Resolver that always answers Size.ORIGINAL; requestOfWithSizeResolver picks it for
 * ContentScale.None so the image is requested at its original size.
 */
val DefaultFetcher = FixedSizeResolver(Size.ORIGINAL)

fun ofListeners(
  onFocusGained: ((FocusGainedEvent) -> Unit)?,
  onSuccess: ((ImageSuccess) -> Unit)?,
  onError: ((ImageError) -> Unit)?,
): ImageListenerHolder? {
  // With all three callbacks null there is nothing to notify, so no holder is built and the caller
  // gets null.
  return when (onFocusGained == null && onSuccess == null && onError == null) {
    true -> null
    else -> ImageListenerHolder(onFocusGained, onSuccess, 0, onError)
  }
}

fun ofPainters(
  placeholder: Painter?,
  error: Painter?,
  fallback: Painter?,
): (ImageState) -> Any? {
  return when (placeholder == null && error == null && fallback == null) {
    true -> StateTransforms.EmptyImagePainterHolder
    else -> ImageListenerHolder(placeholder, fallback, 1, error)
  }
}

@Composable
fun requestOf(model: Any?): ImageRequest {
  return when (model) {
    is ImageRequest -> model
    else -> {
      val context = LocalContext.current
      // Keyed on context and model: the same model across recompositions reuses one request, and a
      // new model or context rebuilds it.
      remember(context, model) {
        val builder = ImageRequestBuilder(context)
        builder.data = model
        builder.build()
      }
    }
  }
}

@Composable
fun requestOfWithSizeResolver(
  model: Any?,
  contentScale: ContentScale?,
): ImageRequest {
  // A request that already carries a size resolver is used unchanged.
  if (model is ImageRequest && model.defined.sizeResolver != null) {
    return model
  }

  val sizeResolver: SizeResolver =
    when (contentScale) {
      // Any other scale, null included, gets one SizeResolverImpl kept across recompositions by
      // the keyless remember; sizeResolver is then a remember key below, so switching scale
      // rebuilds the request.
      ContentScale.None -> DefaultFetcher
      else -> remember { SizeResolverImpl() }
    }

  return when (model) {
    is ImageRequest -> remember(model, sizeResolver) {
      val builder = ImageRequest.newBuilder(model)
      builder.sizeResolver = sizeResolver
      builder.resolveSizeFromTarget()
      builder.build()
    }
    else -> {
      val context = LocalContext.current
      remember(context, model, sizeResolver) {
        val builder = ImageRequestBuilder(context)
        builder.data = model
        builder.sizeResolver = sizeResolver
        builder.resolveSizeFromTarget()
        builder.build()
      }
    }
  }
}
