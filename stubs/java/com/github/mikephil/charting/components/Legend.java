// Stand-in for the chart library's Legend: whether PieChart draws its legend (a colour box and
// x label per slice) under the pie.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
