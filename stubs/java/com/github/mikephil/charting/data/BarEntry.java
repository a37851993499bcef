// Stand-in for the chart library's BarEntry: an Entry built from (value, x index); the app
// puts these into a PieDataSet.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
