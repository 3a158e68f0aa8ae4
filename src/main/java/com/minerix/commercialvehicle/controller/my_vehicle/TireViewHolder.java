/*
 * Looks up the views of one tire row once and indexes them for later binding. The row has a left
 * and a right circle. Each circle's first content view becomes a primary holder keyed by circle
 * index, and its second content view holds an image and two small holders. Small holders are keyed
 * 0 to 3 in lookup order and get tires 0 to 3, while the primary holders get tires 0 and 3.
 */
package com.minerix.commercialvehicle.controller.my_vehicle;

import android.view.View;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;

import java.util.HashMap;
import java.util.Map;

public class TireViewHolder {
    public View[] tireCircles;

    public View[] circleImages;

    public final View centerView;
    public TextView centerText;

    //大文本的holder
    public Map<View, View[]> circleContents;
    /**
     * Keys 0 and 1 match tireCircles: 0 is the left circle and 1 the right.
     */
    public Map<Integer, TireItemHolder> primaryHolders;

    //小文本的holder
    public Map<Integer, TireItemHolder> subTextHolders;
    /**
     * One image per circle, taken from that circle's second content view.
     */
    public View[] imageViews;

    public TireViewHolder(View oneRowTireView) {
        tireCircles = new View[]{oneRowTireView.findViewById(R.id.tireCircleLeft),
                oneRowTireView.findViewById(R.id.tireCircleRight)};
        circleImages = new View[]{tireCircles[0].findViewById(R.id.circleImageV), tireCircles[1]
                .findViewById(R.id.circleImageV)};

        centerView = oneRowTireView.findViewById(R.id.linearLTireCenter);
        centerText = centerView.findViewById(R.id.textV);

        // Four tire views; the loop at the end assumes exactly as many small holders exist, which
        // two circles with two includes each provides.
        View[] tires = {oneRowTireView.findViewById(R.id.imageVTire0),
                oneRowTireView.findViewById(R.id.imageVTire1),
                oneRowTireView.findViewById(R.id.imageVTire2),
                oneRowTireView.findViewById(R.id.imageVTire3),};

        circleContents = new HashMap<>();
        primaryHolders = new HashMap<>();
        subTextHolders = new HashMap<>();
        imageViews = new View[2];
        for (int i = 0; i < tireCircles.length; i++) {
            View circle = tireCircles[i];
            View[] contentViews = {circle.findViewById(R.id.tireCircleContent0),
                    circle.findViewById(R.id.tireCircleContent1)};
            circleContents.put(circle, contentViews);

            //大文本
            TireItemHolder oneTireViewHolder = new TireItemHolder();
            View contentView0 = contentViews[0];
            oneTireViewHolder.pressureText = contentView0.findViewById(R.id.textV0);
            oneTireViewHolder.pressureUnitText = contentView0.findViewById(R.id.textV1);
            oneTireViewHolder.temperatureText = contentView0.findViewById(R.id.textV2);
            oneTireViewHolder.temperatureUnitText = contentView0.findViewById(R.id.textV3);
            primaryHolders.put(i, oneTireViewHolder);

            //小文本
            View contentView1 = contentViews[1];
            imageViews[i] = contentView1.findViewById(R.id.iamgeV);
            View[] tvContentViews = {contentView1.findViewById(R.id.include0),
                    contentView1.findViewById(R.id.include1)};
            for (int j = 0; j < tvContentViews.length; j++) {
                View contentView = tvContentViews[j];
                TireItemHolder subHolder = new TireItemHolder();
                subHolder.pressureText = contentView.findViewById(R.id.textV0);
                // Sub holders fill the pressure, temperature and temperature unit texts from
                // textV0, textV1 and textV2. Their pressure unit text stays null.
                subHolder.temperatureText = contentView.findViewById(R.id.textV1);
                subHolder.temperatureUnitText = contentView.findViewById(R.id.textV2);
                // The key is the number of entries before the put, so keys run 0, 1, 2, 3: left
                // include0, left include1, right include0, right include1.
                subTextHolders.put(subTextHolders.entrySet().size(), subHolder);
            }

        }

        for (int i = 0; i < tires.length; i++) {
            // get(i) returns null for any index without a small holder, so a fifth tire view would
            // fail here with NullPointerException.
            TireItemHolder oneTireViewHolder = subTextHolders.get(i);
            oneTireViewHolder.tireView = tires[i];
        }

        primaryHolders.get(0).tireView = tires[0];
        primaryHolders.get(1).tireView = tires[3];
    }


}
