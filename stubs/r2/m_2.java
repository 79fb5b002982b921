// Stands in for AndroidX window layout listener list, which no registry here serves (R8 name r2.m_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package r2;

public final class m_2 {
    public final java.util.concurrent.CopyOnWriteArrayList b = new java.util.concurrent.CopyOnWriteArrayList();
}
