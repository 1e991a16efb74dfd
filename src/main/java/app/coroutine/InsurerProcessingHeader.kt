package app.coroutine

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.form.InsurerProcessing
import br.com.jalravo.R
import theme.AppTheme

/** Header of the insurance processing list (SwitchLambda kind 4). */
@Composable
fun InsurerProcessingHeader() {
    Text(
        text = stringResource(R.string.uikitb_insurer_processing_title),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
        color = AppTheme.colors.titleText,
        fontSize = 20.sp,
    )
}

/**
 * The IOF header that the contracting details are listed under (SwitchLambda kind 4): the quote
 * being contracted, when the processing answer names one, and the IOF caption.
 */
@Composable
fun InsuranceIOFHead(processing: InsurerProcessing?) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
        processing?.quote?.title?.let { Text(text = it, color = AppTheme.colors.titleText, fontSize = 16.sp) }
        Text(text = stringResource(R.string.uikitb_insurer_iof_title), color = AppTheme.colors.subtitleText, fontSize = 14.sp)
    }
}
