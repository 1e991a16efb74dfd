package br.com.dormerix.zonaazul.activity.tag

/** What a tap on the tag release screens asks for. */
enum class UiAction {
    CONFIRM,
    CUSTOM,
    CANCEL,
    CLOSE,
    RETRY,
    HELP,
}
