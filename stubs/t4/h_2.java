// Stands in for the shared_preferences plugin options (file name a), which no registry here serves (R8 name t4.h_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package t4;

public final class h_2 {
    public final String a;

    public h_2(String fileName) {
        this.a = fileName;
    }
}
