package app.magazine.model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import br.com.dormerix.zonaazul.model.Magazine

/**
 * The magazine feed of the home and search screens: the last magazine page answered, and the
 * articles of every page loaded so far (a first page replaces them, a later page is appended).
 */
class MagazineSearchViewModel : ViewModel() {
    val magazine = mutableStateOf<Magazine?>(null)
    val articles: SnapshotStateList<Any?> = mutableStateListOf()

    fun setMagazine(magazine: Magazine?) {
        this.magazine.value = magazine
        articles.clear()
        magazine?.results?.let { articles.addAll(it) }
    }

    fun replaceMagazine(magazine: Magazine?) = setMagazine(magazine)

    fun appendMagazine(magazine: Magazine?) {
        this.magazine.value = magazine
        magazine?.results?.let { articles.addAll(it) }
    }
}
