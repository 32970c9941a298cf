/*
 * Holds only the nested marker interface; the class has no members of its own.
 */
package events;

public final class Dispatcher {
    /**
     * Marks a listener that a dispatcher delivers values to.
     */
    public interface Listener {
    }
}
