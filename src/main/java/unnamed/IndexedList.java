package unnamed;

import java.util.ArrayList;

public class IndexedList extends ArrayList {
    /**
     * True when paramInt < size(); any negative index also returns true.
     */
    public boolean hasIndex(int paramInt) {
        return (super.size() >= paramInt + 1);
    }
}
