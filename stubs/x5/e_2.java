// Stands in for kotlinx.coroutines CoroutineScope, which no registry here serves (R8 name x5.e_2); members as the copied library
// code in WidgetHelper calls them.
package x5;

public interface e_2 {
}
