package helpcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.help.center.HelpCategoryItem
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import io.intercom.android.sdk.IntercomSpace
import zb.PrimaryColor

/**
 * The help center's header: the greeting (title, subtitle), faded out as the header collapses
 * (progress 1 open, 0 collapsed); on the categories view also the search field, with its clear
 * action. image is the header picture's address (not drawn here).
 */
@Composable
fun CollapsingHeader(
    title: String?,
    subtitle: String?,
    image: String?,
    progress: Float,
    isCategoriesView: Boolean,
    query: String,
    collapsed: Boolean,
    searching: Boolean,
    onQueryChange: (String) -> Unit,
    onCollapsedChange: (Boolean) -> Unit,
    onClear: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().background(PrimaryColor).padding(16.dp)) {
        if (progress > 0f) {
            Column(modifier = Modifier.alpha(progress)) {
                title?.let { Text(it, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold) }
                subtitle?.let { Text(it, color = Color.White, fontSize = 14.sp) }
            }
        }
        if (isCategoriesView) {
            OutlinedTextField(
                value = query,
                onValueChange = { onQueryChange(it); onCollapsedChange(it.isNotEmpty()) },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                placeholder = { Text(if (searching) "Buscando..." else "Buscar") },
                singleLine = true,
            )
            if (query.isNotEmpty()) {
                TextButton(onClick = { onClear(); onCollapsedChange(false) }) { Text("Limpar", color = Color.White) }
            }
        }
    }
}

/** The search field above a category's articles. */
@Composable
fun SearchHeader(query: String, onQueryChange: (String) -> Unit) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
        placeholder = { Text("Buscar") },
        singleLine = true,
    )
}

/** A titled block of rows on a rounded card. */
@Composable
fun RoundedHeaderList(title: String, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp).background(Color(0xFFF5F5F5), RoundedCornerShape(12.dp)).padding(12.dp)) {
        Text(title, fontWeight = FontWeight.Bold, fontSize = 16.sp)
        content()
    }
}

/** One article: its title and description; a tap opens the article in the support chat. */
@Composable
fun HelpCenterSubListArticle(item: HelpCategoryItem) {
    Column(modifier = Modifier.fillMaxWidth().clickable {
        item.id?.let { Intercom.client().presentContent(IntercomContent.Article(it)) }
    }.padding(vertical = 12.dp)) {
        Text(item.title ?: "", fontSize = 15.sp)
        item.description?.let { Text(it, fontSize = 13.sp, color = Color.Gray) }
    }
    Divider()
}

/** The support chat's row with the unread messages count; a tap opens the messages. */
@Composable
fun MessagesBar(count: Int?) {
    Row(modifier = Modifier.fillMaxWidth().clickable { Intercom.client().present(IntercomSpace.Messages) }.padding(16.dp)) {
        Text("Mensagens", modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
        if (count != null && count > 0) Text("$count", color = PrimaryColor, fontWeight = FontWeight.Bold)
    }
}

/** The categories: a tap on one hands its title, id and the item to onClick. */
@Composable
fun HelpCenterGeneralList(items: List<HelpCategoryItem>?, onClick: (String?, String?, HelpCategoryItem) -> Unit) {
    RoundedHeaderList("Categorias") {
        items.orEmpty().forEach { item ->
            Text(
                item.title ?: "",
                modifier = Modifier.fillMaxWidth().clickable { onClick(item.title, item.id, item) }.padding(vertical = 12.dp),
                fontSize = 15.sp,
            )
            Divider()
        }
    }
}

/** A category's articles, those whose title or description hold query (all when it is empty). */
@Composable
fun SearchHelpCategories(query: String, items: List<HelpCategoryItem>, itemContent: @Composable (HelpCategoryItem) -> Unit) {
    val shown = if (query.isEmpty()) items else items.filter {
        it.title?.contains(query, true) == true || it.description?.contains(query, true) == true
    }
    RoundedHeaderList("Artigos") {
        shown.forEach { itemContent(it) }
    }
}
