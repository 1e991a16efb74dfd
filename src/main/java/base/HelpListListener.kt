package base

import app.sheet.HelpSheetListener
import br.com.dormerix.zonaazul.activity.PixPaymentActivity

/**
 * The Pix screen's object that its help list sheet keeps (HelpSheetListener declares no methods and
 * nothing calls one on it): the screen and the kind it was made with.
 */
class HelpListListener(val activity: PixPaymentActivity, val kind: Int) : HelpSheetListener
