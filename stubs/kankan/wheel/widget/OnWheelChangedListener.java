/*
 * Small working replacement for the android-wheel widget (kankan.wheel), which no registry serves:
 * told when a wheel's current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
