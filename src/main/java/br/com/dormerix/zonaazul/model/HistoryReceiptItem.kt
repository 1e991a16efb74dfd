package br.com.dormerix.zonaazul.model

/** What a receipt was for; the detail screen reads where it happened. */
class HistoryReceiptItem(val location: Location? = null)
