// Stands in for kotlinx.coroutines SupervisorJob, which no registry here serves (R8 name r5.g1_2); members as the copied library
// code in WidgetHelper calls them.
package r5;

public final class g1_2 extends kotlin.coroutines.AbstractCoroutineContextElement {
    public g1_2() {
        super(kotlinx.coroutines.Job.Key);
    }
}
