package magazine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.magazine.MagazineArticleRow
import app.magazine.model.MagazineSearchViewModel

/**
 * The magazine's home: the categories (a tap selects one by its slug, the selected one in bold),
 * then the articles loaded so far (a tap hands the article on) and a "more" button that asks for
 * the next page.
 */
@Composable
fun MagazineHome(
    modifier: Modifier,
    viewModel: MagazineSearchViewModel,
    categories: List<Any?>?,
    onLoadMore: () -> Unit,
    onArticleClick: (Map<*, *>) -> Unit,
    selectedCategory: String?,
    onCategorySelected: (String?) -> Unit,
) {
    LazyColumn(modifier = modifier) {
        item {
            Row(modifier = Modifier.horizontalScroll(rememberScrollState()).padding(8.dp)) {
                categories.orEmpty().forEach { category ->
                    val map = category as? Map<*, *> ?: return@forEach
                    val slug = map["slug"] as? String
                    Text(
                        (map["name"] ?: map["title"] ?: slug)?.toString() ?: "",
                        modifier = Modifier.clickable { onCategorySelected(slug) }.padding(8.dp),
                        fontWeight = if (slug == selectedCategory) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
        }
        items(viewModel.articles.toList()) { article ->
            MagazineArticleRow(article) { onArticleClick(article as Map<*, *>) }
        }
        item { TextButton(onClick = onLoadMore, modifier = Modifier.padding(16.dp)) { Text("Ver mais") } }
    }
}
