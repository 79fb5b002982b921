// Stands in for Flutter KeyEventChannel, which no registry here serves (R8 name a2.k_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package a2;

public final class k_2 {
    public final g4.b_2 a;
    public Object e;

    public k_2(g4.b_2 messenger) {
        this.a = messenger;
    }
}
