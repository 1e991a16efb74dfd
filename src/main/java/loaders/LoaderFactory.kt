/*
 * Creates a Loader for a registry; both may be null.
 */
package loaders

interface LoaderFactory {
    fun createHandle(registry: LoaderRegistry?): Loader?
}
