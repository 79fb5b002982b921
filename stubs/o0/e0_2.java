// Stands in for the DataStore core (storage, migrations, serializer, scope), which no registry here serves (R8 name o0.e0_2); members as the copied library
// code in WidgetHelper calls them.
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
