// Stands in for kotlinx.coroutines CoroutineScope(context), which no registry here serves (R8 name r5.v_2); members as the copied library
// code in WidgetHelper calls them.
package r5;

public final class v_2 {
    public static x5.e_2 a(Object context) {
        return new x5.e_2() {
        };
    }
}
