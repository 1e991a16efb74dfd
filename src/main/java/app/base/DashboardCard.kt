package app.base

import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.ProfileDataRequirement
import br.com.dormerix.zonaazul.model.Vehicle

// The home card's fields under the getter names that BaseActivity2.handleDashboardCard reads
// (Dashboard is a Kotlin class: its properties have no getX() form in Kotlin). A card without a
// type reads as "" (handleDashboardCard treats null and empty alike as "NATIVE").
fun Dashboard.getId(): String? = id

fun Dashboard.getType(): String = type.orEmpty()

fun Dashboard.getProfileDataRequirement(): ProfileDataRequirement? = profileDataRequirement

fun Dashboard.getInboxId(): String? = inboxId

fun Dashboard.getUrl(): String? = url

fun Dashboard.getVehicle(): Vehicle? = vehicle

fun Dashboard.getStatus(): String? = status

fun Dashboard.getContentKey(): String? = contentKey

fun Dashboard.getStyle(): String? = style

fun Dashboard.getTitle(): String? = title

fun Dashboard.getSubtitle(): String? = subtitle
