// Stand-in for the CardDrawerLayout library: the support DrawerLayout, which scales, rounds and
// raises its content as a drawer slides open, by the values set for that drawer's gravity.
package com.rupins.drawercardbehaviour;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

public class CardDrawerLayout extends DrawerLayout {
    private final HashMap<Integer, Float> scales = new HashMap<>();
    private final HashMap<Integer, Float> radii = new HashMap<>();
    private final HashMap<Integer, Float> elevations = new HashMap<>();

    public CardDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                int gravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
                View content = getChildAt(0);
                float scale = 1 - (1 - get(scales, gravity, 1)) * slideOffset;
                content.setScaleX(scale);
                content.setScaleY(scale);
                content.setElevation(get(elevations, gravity, 0) * slideOffset);
                if (content instanceof CardView) {
                    ((CardView) content).setRadius(get(radii, gravity, 0) * slideOffset);
                }
            }
        });
    }

    private static float get(HashMap<Integer, Float> values, int gravity, float none) {
        Float value = values.get(gravity);
        return value == null ? none : value;
    }

    public void setViewScale(int gravity, float scale) {
        scales.put(gravity, scale);
    }

    public void setRadius(int gravity, float radius) {
        radii.put(gravity, radius);
    }

    public void setViewElevation(int gravity, float elevation) {
        elevations.put(gravity, elevation);
    }
}
