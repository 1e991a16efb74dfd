package br.com.dormerix.zonaazul.model

/**
 * One entry of a dashboard submenu (fuel/dashboard, estapar/dashboard, the vehicle-taxes tickets):
 * its title, the url it opens, how it opens it (type: WEBVIEW, IN_APP_BROWSER or EXTERNAL) and the
 * id logged as the tap's analytics action.
 */
class SubmenuDashboard {
    var id: String? = null
    var title: String? = null
    var url: String? = null
    var type: String? = null
}
