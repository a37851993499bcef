/*
 * LabeledSwitch.performClick calls this after flipping its state, passing the value just set.
 */
package com.product.toggle.interfaces;

import com.product.toggle.model.ToggleableView;

/**
 * Called when the user flips a toggle: the view and its new state.
 */
public interface OnToggledListener {
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
