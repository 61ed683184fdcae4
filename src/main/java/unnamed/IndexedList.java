package unnamed;

import java.util.ArrayList;

public class IndexedList extends ArrayList {
    /**
     * True when index < size(); any negative index also returns true.
     */
    public boolean hasIndex(int index) {
        return (super.size() >= index + 1);
    }
}
