package snapshots

/** The Labs navigation screen's back dispatcher; the screen's back press pops its navigation stack itself. */
class BackDispatcher
