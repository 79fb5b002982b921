// Stands in for the shared_preferences plugin helpers: b allow-list check, c decode, which no registry here serves (R8 name t4.b0_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package t4;

public final class b0_2 {
    /** True when allowList is null or holds the key. */
    public static boolean b(String key, Object value, java.util.Set allowList) {
        return allowList == null || allowList.contains(key);
    }

    /** The stored value as read back: a string is decoded by the list codec, anything else kept. */
    public static Object c(Object value, n4.c_2 codec) {
        return value instanceof String ? codec.e((String) value) : value;
    }
}
