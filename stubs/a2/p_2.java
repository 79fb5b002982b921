// Stands in for two merged Flutter/AndroidX holders (tag and value e), which no registry here serves (R8 name a2.p_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package a2;

public final class p_2 {
    public final int d;
    public final Object e;

    public p_2(int tag, Object value) {
        this.d = tag;
        this.e = value;
    }

    public p_2(g4.b_2 messenger) {
        this.d = 0;
        this.e = messenger;
    }
}
