package app.magazine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.magazine.model.MagazineSearchViewModel

/**
 * The magazine's search results: one row per article of the view model (its title); a tap hands
 * the article's slug to openCard. query is the text searched (shown above the list when given).
 */
@Composable
fun MagazineSearchResult(
    viewModel: MagazineSearchViewModel,
    openCard: (String) -> Unit,
    query: String,
    onSearchChange: (String) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        if (query.isNotEmpty()) item {
            Text("Resultados para \"$query\"", modifier = Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
        }
        items(viewModel.articles.toList()) { article -> MagazineArticleRow(article) { slug -> openCard(slug) } }
    }
}

/** One article of a magazine list: its title (and subtitle); a tap hands its slug on. */
@Composable
fun MagazineArticleRow(article: Any?, onClick: (String) -> Unit) {
    val map = article as? Map<*, *> ?: return
    val slug = (map["slug_url"] ?: map["slug"]) as? String
    Text(
        (map["title"] as? String) ?: "",
        modifier = Modifier.fillMaxWidth().clickable(enabled = slug != null) { slug?.let(onClick) }.padding(16.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
    (map["subtitle"] as? String)?.let { Text(it, modifier = Modifier.padding(horizontal = 16.dp)) }
    Divider()
}
