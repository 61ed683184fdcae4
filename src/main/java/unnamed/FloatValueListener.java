/*
 * Listener told a float value on each change and again once it settles.
 */
package unnamed;

public interface FloatValueListener {
    public void onValueChanged(float value);

    public void onValueSettled(float value);
}
