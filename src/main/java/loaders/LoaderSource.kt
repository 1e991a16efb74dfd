package loaders

/** What a MappedLoader loads from. */
interface LoaderSource
