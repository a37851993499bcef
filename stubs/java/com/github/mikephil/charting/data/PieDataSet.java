// Stand-in for the chart library's PieDataSet: the slices' entries, a label and the slice
// colours (given in entry order, reused from the start when there are fewer colours).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {
    private final List<Entry> entries;
    private final String label;
    private int[] colors = { Color.rgb(140, 234, 255) };

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
