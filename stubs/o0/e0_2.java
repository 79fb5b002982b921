// Stands in for the DataStore core (storage, migrations, serializer, scope) (R8 name o0.e0_2): the served androidx.datastore keeps its own class
// internal and with other parameter types than the copied code in WidgetHelper passes.
package o0;

public final class e0_2 {
    public final i0_2 a;
    public final java.util.List b;
    public final n4.c_2 c;
    public final kotlinx.coroutines.CoroutineScope d;

    public e0_2(i0_2 storage, java.util.List migrations, n4.c_2 serializer, kotlinx.coroutines.CoroutineScope scope) {
        this.a = storage;
        this.b = migrations;
        this.c = serializer;
        this.d = scope;
    }
}
