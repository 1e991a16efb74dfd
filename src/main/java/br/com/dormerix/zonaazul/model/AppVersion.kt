package br.com.dormerix.zonaazul.model

/**
 * The update notice the version check returns as its error body for a version that should be
 * updated (AppVersionChecker); BaseActivity2 shows title and body in its update dialog.
 */
class AppVersion {
    var title: String? = null
    var body: String? = null
}
