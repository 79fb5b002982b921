// Stands in for kotlinx.coroutines Dispatchers (b = IO), which no registry here serves (R8 name r5.c0_2); members as the copied library
// code in WidgetHelper calls them.
package r5;

public final class c0_2 {
    public static final Object b = kotlinx.coroutines.Dispatchers.getIO();
}
