// Stand-in for Android-PickerView (com.contrarywind.interfaces), written from the app's calls.
package com.contrarywind.interfaces;

/** An option that supplies its own text for the picker. */
public interface IPickerViewData {
    String getPickerViewText();
}
