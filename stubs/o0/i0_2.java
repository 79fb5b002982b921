// Stands in for the DataStore file storage, which no registry here serves (R8 name o0.i0_2); members as the copied library
// code in WidgetHelper calls them.
package o0;

public final class i0_2 {
    public final Object a;

    public i0_2(Object producer) {
        this.a = producer;
    }
}
