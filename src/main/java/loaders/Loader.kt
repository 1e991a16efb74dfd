package loaders

/** A loader that a LoaderFactory creates. */
interface Loader
