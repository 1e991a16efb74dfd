package app.sheet;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.dormerix.zonaazul.model.FuelQuestion;

import app.util.NumberUtils;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Action 0 hides the keyboard and runs view action 1 after 400 ms. Other actions first store the
 * typed value under the question's field.
 */
public final class FuelClickListener implements View.OnClickListener {
    public final int action;
    public final FuelQuestionSheet owner;

    public FuelClickListener(FuelQuestionSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FuelQuestionSheet owner = this.owner;
        switch (action) {
            case 0:
                int i = FuelQuestionSheet.DEFAULT_ID4;
                owner.hideKeyboard();
                // Posted to the main looper, so the step runs on the UI thread 400 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new ViewActionRunnable(owner, 1), 400L);
                return;
            default:
                int i2 = FuelQuestionSheet.DEFAULT_ID4;
                owner.hideKeyboard();
                FuelQuestion fuelQuestion = owner.fuelQuestion;
                // Nothing is stored or posted when there is no question or no field.
                if (fuelQuestion != null) {
                    String field = fuelQuestion.getField();
                    if (field != null) {
                        HashMap hashMap = new HashMap();
                        // Drops thousands separators and turns the decimal comma into a dot before parsing
                        BigDecimal parseDecimal = NumberUtils.parseDecimal(StringsKt.replace(StringsKt.replace(String.valueOf(owner.binding.valueInput.getInput().getText()), ".", "", false), ",", ".", false));
                        // For example, "1.234,56" becomes "1234.56". A null parse result leaves
                        // the cache unchanged, but the step still runs.
                        if (parseDecimal != null) {
                            hashMap.put(field, parseDecimal);
                            owner.cache = hashMap;
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(new ViewActionRunnable(owner, 0), 400L);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
