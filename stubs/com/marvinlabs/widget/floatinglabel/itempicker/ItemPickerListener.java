// Stand-in for the marvinlabs floating-label widgets' ItemPickerListener: what a picker dialog
// tells its host when the user confirms a choice or cancels.
package com.marvinlabs.widget.floatinglabel.itempicker;

public interface ItemPickerListener<ItemT> {
    void onCancelled(int pickerId);

    void onItemsSelected(int pickerId, int[] selectedIndices);
}
