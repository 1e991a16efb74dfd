package loaders

/** The registry that a LoaderFactory is asked to create its loader for. */
interface LoaderRegistry
