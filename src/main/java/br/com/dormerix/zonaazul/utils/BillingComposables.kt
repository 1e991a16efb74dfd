package br.com.dormerix.zonaazul.utils

import java.text.Normalizer
import java.util.Locale

/**
 * Text helpers of the screens' tracking: an inbox title as a screen-name slug.
 */
class BillingComposables {

    /** Lower case, accents dropped, every run of other characters one "-": "Promoção de Maio!" → "promocao-de-maio". */
    fun slugify(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "")
            .lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "-").trim('-')
}
