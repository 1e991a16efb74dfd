/*
 * Pairs a Firebase installation id with its auth token, both nullable.
 */
package installation

data class InstallationId(val fid: String?, val authToken: String?) {
    override fun toString(): String = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
