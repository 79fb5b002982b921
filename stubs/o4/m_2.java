// Stands in for Flutter StandardMessageCodec, which no registry here serves (R8 name o4.m_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package o4;

public final class m_2 {
    public static final m_2 a = new m_2();
}
