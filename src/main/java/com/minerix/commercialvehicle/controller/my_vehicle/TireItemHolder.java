package com.minerix.commercialvehicle.controller.my_vehicle;

import android.view.View;
import android.widget.TextView;

/**
 * View bundle for one tire's texts. Any field can be left null.
 */
public class TireItemHolder {
    public TextView text0;
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public View tireView;
}
