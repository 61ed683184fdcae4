/*
 * An empty subclass of AutoStartMessages.Message with only a protected no-argument constructor.
 */
package unnamed;

class BaseHolder extends AutoStartMessages.Message {
    protected BaseHolder() {
    }
}
