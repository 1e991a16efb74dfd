package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

import br.com.dormerix.zonaazul.model.FuelType;

/**
 * The fuel control dashboard's fuel-type button: it names the fuel type the list is filtered by,
 * or asks for one while none is chosen.
 */
public class FuelTypeButton extends AppCompatButton {

    public FuelTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFuelType(null);
    }

    public void setFuelType(FuelType fuelType) {
        setText(fuelType != null && fuelType.getTitle() != null ? fuelType.getTitle() : "Escolher combustível");
    }
}
