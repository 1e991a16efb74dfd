package br.com.dormerix.zonaazul.utils

import app.dispatch.AnalyticsTracker

/**
 * Text helpers of the screens' tracking: an inbox title as a screen-name slug.
 */
class BillingComposables {

    /** The tracker's own slug, with "-": "Promoção de Maio!" → "promocao-de-maio". */
    fun slugify(text: String): String = AnalyticsTracker.track(text, false)
}
