/*
 * Layout a section uses: vertical list, horizontal list or grid.
 */
package com.norlelor.util;

public enum RecyclerViewType {
    LINEAR_VERTICAL,
    LINEAR_HORIZONTAL,
    GRID
}
