/*
 * Small working replacement for the android-wheel widget (kankan.wheel), which no registry serves:
 * the items of a wheel, taken from an array.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        // An index out of range gives an empty string here, where android-wheel's
        // ArrayWheelAdapter returns null.
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : "";
    }
}
