package loaders

/** A loader over its source; kind tells which mapping it applies. */
class MappedLoader(val source: LoaderSource?, val kind: Int) : Loader
