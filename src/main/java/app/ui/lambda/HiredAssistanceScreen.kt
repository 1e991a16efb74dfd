@file:JvmName("HiredAssistanceScreens")

package app.ui.lambda

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistance
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceCategory
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceButton
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceServices
import theme.AppColors

/**
 * HiredAssistanceActivity's body: the services of the hired assistance ([action] opens them), the
 * contact categories under their title ([onCallers] with the category tapped) and the action button
 * ([onProductClicked] with its url).
 */
@Composable
fun HiredAssistanceScreen(
    assistance: HiredAssistance,
    onProductClicked: (String?) -> Unit,
    onCallers: (HiredAssistanceCategory) -> Unit,
    action: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        assistance.services?.let { services ->
            item { HiredServicesCard(services, action) }
        }
        assistance.categoriesTitle?.let { title ->
            item { Text(text = title, color = AppColors.titleText, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
        }
        items(assistance.categories ?: emptyList()) { category -> HiredCategoryCard(category, onCallers) }
        assistance.actionButton?.let { button ->
            item { HiredActionButton(button, onProductClicked) }
        }
    }
}

/** The hired assistance's services card; a tap runs [action] (FilterContent.servicesItem too). */
@Composable
fun HiredServicesCard(services: HiredAssistanceServices, action: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable { action() }) {
        Text(text = services.title ?: "", modifier = Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
    }
}

/** One contact category; a tap hands it to [onCallers] (FilterContent.categoryItem too). */
@Composable
fun HiredCategoryCard(category: HiredAssistanceCategory, onCallers: (HiredAssistanceCategory) -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable { onCallers(category) }) {
        Column(Modifier.padding(16.dp)) { Text(text = category.title ?: "") }
    }
}

/** The action button; a tap hands its url to [onProductClicked] (FilterContent.buttonItem too). */
@Composable
fun HiredActionButton(button: HiredAssistanceButton, onProductClicked: (String?) -> Unit) {
    Button(onClick = { onProductClicked(button.url) }, modifier = Modifier.fillMaxWidth()) {
        Text(text = button.title ?: "")
    }
}
