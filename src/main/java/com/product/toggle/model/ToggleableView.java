/*
 * Abstract base that keeps the on/off flag and the listener for subclasses such as LabeledSwitch,
 * which draw the state and fire the listener themselves.
 */
package com.product.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.product.toggle.interfaces.OnToggledListener;

/**
 * A view with an on/off state and a listener for the user's flips. setOn changes the state
 * without calling the listener.
 */
public abstract class ToggleableView extends View {
    protected boolean isOn = false;
    protected OnToggledListener onToggledListener;

    public ToggleableView(Context context) {
        super(context);
    }

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOn(boolean on) {
        // Redraws only on a real change, so setting the same state twice does nothing.
        if (isOn != on) {
            isOn = on;
            invalidate();
        }
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }
}
