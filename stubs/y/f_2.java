// Stands in for androidx.collection LruCache, which no registry here serves (R8 name y.f_2); members as the copied library
// code in PluginBridge/WidgetHelper calls them.
package y;

public final class f_2 {
    private final java.util.LinkedHashMap map = new java.util.LinkedHashMap();

    public Object a(Object key) {
        return map.get(key);
    }

    public Object b(Object key, Object value) {
        return map.put(key, value);
    }
}
