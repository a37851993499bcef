/*
 * Callbacks made after BubblePicker has already changed the item's selected flag, one per accepted
 * tap.
 */
package com.velverio.views.bubbles;

import com.velverio.views.bubbles.model.PickerItem;

/**
 * Told when the user selects or deselects a bubble of a BubblePicker.
 */
public interface BubblePickerListener {
    void onBubbleSelected(PickerItem item);

    void onBubbleDeselected(PickerItem item);
}
