// Stands in for the shared_preferences plugin async API, which no registry here serves (R8 name t4.g_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package t4;

public interface g_2 {
    java.util.Map b(java.util.List allowList, h_2 options);

    Long c(String key, h_2 options);

    void d(String key, String value, h_2 options);

    java.util.List e(java.util.List allowList, h_2 options);

    void f(String key, double value, h_2 options);

    void g(String key, java.util.List value, h_2 options) throws java.io.IOException;

    void h(java.util.List allowList, h_2 options);

    void i(String key, long value, h_2 options);

    Double j(String key, h_2 options);

    e0_2 k(String key, h_2 options);

    void l(String key, String value, h_2 options);

    String m(String key, h_2 options);

    Boolean n(String key, h_2 options);

    java.util.List o(String key, h_2 options);

    void p(String key, boolean value, h_2 options);
}
