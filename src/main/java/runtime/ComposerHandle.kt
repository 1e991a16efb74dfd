package runtime

/** The composer as the Labs navigation screen's composables take it (a ComposerEngine). */
interface ComposerHandle
