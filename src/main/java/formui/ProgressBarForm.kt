package formui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.form.FormProgress
import components.ProgressBar

/** A form's progress from the server: its title, when it has one, over a bar at the step of steps. */
@Composable
fun ProgressBarForm(modifier: Modifier = Modifier, progress: FormProgress?) {
    Column(modifier) {
        progress?.title?.let {
            Text(it, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp), fontSize = 14.sp)
        }
        ProgressBar(progress?.step, progress?.steps)
    }
}
