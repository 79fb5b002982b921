// Stands in for Kotlin's ArrayDeque as androidx.activity's back dispatcher keeps its callbacks:
// a list whose size is count.
package app.collections;

import java.util.ArrayList;

public final class ActionStack extends ArrayList<Object> {
    public int count;
}
