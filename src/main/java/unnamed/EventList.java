/*
 * A copy-on-write list whose debug text has one EventItem.describe line per element, or "Empty!"
 * when there are none; clearAll removes every element.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventList extends CopyOnWriteArrayList {


    public String toDebugString() {
        StringBuilder builder = new StringBuilder();
        if (isEmpty()) {
            builder.append("Empty!");
        } else {
            Iterator iterator = iterator();
            while (iterator.hasNext()) {
                builder.append(EventItem.describe(iterator.next())).append('\n');
            }
        }
        return builder.toString();
    }

    public void clearAll() {
        this.removeAll(this);
    }
}
