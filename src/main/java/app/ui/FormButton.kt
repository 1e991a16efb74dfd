package app.ui

import androidx.annotation.ColorRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.jalravo.R

/**
 * The wide rounded button at the foot of the form screens. A null text shows the form's current
 * button text ([SheetStateHolder.buttonText]). Its colour is the colour resource [color], or the
 * ARGB [buttonColor] when given; [inverseStyle] draws it white with the colour as text and border;
 * [horizontalIcon] puts a forward arrow after the text.
 */
@Composable
fun FormButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    @ColorRes color: Int = R.color.lightBlue,
    borderColor: Color = Color.Transparent,
    buttonText: String? = text,
    buttonColor: Int? = null,
    horizontalIcon: Boolean = false,
    inverseStyle: Boolean = false,
    onClick: () -> Unit,
) {
    val main = if (buttonColor != null) Color(buttonColor) else colorResource(color)
    val background = if (inverseStyle) Color.White else main
    val content = if (inverseStyle) main else Color.White
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).height(52.dp),
        shape = RoundedCornerShape(26.dp),
        border = BorderStroke(1.dp, if (inverseStyle) main else borderColor),
        colors = ButtonDefaults.buttonColors(containerColor = background, contentColor = content),
    ) {
        Text(buttonText ?: SheetStateHolder.buttonText.value ?: "", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        if (horizontalIcon) {
            Spacer(Modifier.width(8.dp))
            Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
        }
    }
}
