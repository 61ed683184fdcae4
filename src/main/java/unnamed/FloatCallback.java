/*
 * Receives a float progress value reported by its caller.
 */
package unnamed;

public interface FloatCallback {
    void onProgress(float progress);
}
