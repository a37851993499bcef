/*
 * Read only inside setAdapter; the picker keeps the returned items and never asks the adapter
 * again.
 */
package com.velverio.views.bubbles.adapter;

import com.velverio.views.bubbles.model.PickerItem;

/**
 * Hands a BubblePicker its items: getTotalCount of them, asked for one position after the other
 * from 0, all at once when the adapter is set.
 */
public interface BubblePickerAdapter {
    int getTotalCount();

    PickerItem getItem(int position);
}
