// Stands in for kotlin.collections.EmptySet (d = the instance), which no registry here serves (R8 name w4.q_2); members as the copied library
// code in WidgetHelper calls them.
package w4;

public final class q_2 extends java.util.AbstractSet {
    public static final q_2 d = new q_2();

    @Override
    public java.util.Iterator iterator() {
        return java.util.Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
