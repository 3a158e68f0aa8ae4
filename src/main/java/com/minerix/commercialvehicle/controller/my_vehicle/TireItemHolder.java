/*
 * Groups the pressure, temperature and unit text views of one tire reading together with a tire
 * view.
 */
package com.minerix.commercialvehicle.controller.my_vehicle;

import android.view.View;
import android.widget.TextView;

public class TireItemHolder {
    public TextView pressureText;
    public TextView pressureUnitText;
    public TextView temperatureText;
    public TextView temperatureUnitText;
    public View tireView;
}
