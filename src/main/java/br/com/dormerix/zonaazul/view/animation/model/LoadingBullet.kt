package br.com.dormerix.zonaazul.view.animation.model

import androidx.annotation.DrawableRes

/** One line of the animated loading panel: its icon and its text. */
class LoadingBullet(@DrawableRes val icon: Int, val text: String?)
