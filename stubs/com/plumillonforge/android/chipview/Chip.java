// Stand-in for ChipView's Chip (com.plumillonforge.android.chipview is not served on Maven
// Central): one entry shown by ChipView.
package com.plumillonforge.android.chipview;

public interface Chip {
    String getText();
}
