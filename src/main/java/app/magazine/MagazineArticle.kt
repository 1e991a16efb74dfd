/*
 * Mirrors the view model's LiveData article into Compose state and lays its post out as one
 * LazyColumn, adding an item only for each part the post actually has. Data flows one way:
 * LiveData to the remembered state, a recomposition, then the list items. Taps leave only through
 * openGallery and openLink, and the composable keeps no other state.
 */
package app.magazine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import br.com.dormerix.zonaazul.model.MagazineArticle
import viewmodels.MagazineArticleViewModel

/**
 * A magazine article as its post gives it: the featured picture (a tap opens it in the gallery),
 * first category, title, excerpt, author and date, the content blocks' text, and the related
 * links (a tap opens the link).
 */
@Composable
fun MagazineArticle(
    modifier: Modifier,
    viewModel: MagazineArticleViewModel,
    openGallery: (List<String>, Int) -> Unit,
    openLink: (String) -> Unit,
) {
    // Seeded with the LiveData's current value so the first composition can draw before the
    // observer fires; remember keeps this state across recompositions.
    val article = remember { mutableStateOf(viewModel.article.value) }
    val owner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new lifecycle owner disposes the old observer before registering
    // again, leaving one observer per composition.
    DisposableEffect(owner) {
        val observer = Observer<MagazineArticle?> { article.value = it }
        viewModel.article.observe(owner, observer)
        // Removing on dispose stops updates to a state that has left composition.
        onDispose { viewModel.article.removeObserver(observer) }
    }
    // Nothing is drawn until an article with a post exists.
    val post = article.value?.post ?: return
    LazyColumn(modifier = modifier.fillMaxSize()) {
        post.featuredMedia?.let { media ->
            item {
                // The gallery gets a one-item list opened at index 0.
                Text("Ver imagem", modifier = Modifier.clickable { openGallery(listOf(media), 0) }.padding(16.dp))
            }
        }
        post.categories?.firstOrNull()?.name?.let { item { Text(it, modifier = Modifier.padding(horizontal = 16.dp)) } }
        // The title is always an item, blank when null.
        item { Text(post.title ?: "", modifier = Modifier.padding(16.dp), fontSize = 22.sp, fontWeight = FontWeight.Bold) }
        post.excerpt?.let { item { Text(it, modifier = Modifier.padding(horizontal = 16.dp)) } }
        item {
            // Nulls are dropped before joining, so with only an author there is no separator; with
            // both it reads "author · date".
            Text(listOfNotNull(post.author_name, post.date).joinToString(" · "), modifier = Modifier.padding(16.dp), fontSize = 12.sp)
        }
        // A map block shows its "text" entry, else "content", else the map itself; any other block
        // shows itself, and null shows as empty.
        post.content.orEmpty().forEach { block ->
            val text = (block as? Map<*, *>)?.let { it["text"] ?: it["content"] } ?: block
            item { Text(text?.toString() ?: "", modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) }
        }
        post.related.orEmpty().forEach { link ->
            val map = link as? Map<*, *>
            // Taken from "url", then "link", else the entry itself; only a null entry is skipped,
            // so a map with neither key links to its own string form.
            val url = (map?.get("url") ?: map?.get("link") ?: link)?.toString() ?: return@forEach
            item {
                Text((map?.get("title") ?: url).toString(), modifier = Modifier.clickable { openLink(url) }.padding(16.dp))
            }
        }
    }
}
