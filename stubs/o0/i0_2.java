// Stands in for the DataStore file storage (R8 name o0.i0_2): the served androidx.datastore's FileStorage
// takes a serializer, a coordinator producer and a file producer, not the one producer the copied code in WidgetHelper passes.
package o0;

public final class i0_2 {
    public final Object a;

    public i0_2(Object producer) {
        this.a = producer;
    }
}
