// Stands in for Flutter StringCodec, which no registry here serves (R8 name o4.o_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package o4;

public final class o_2 {
    public static final o_2 b = new o_2();

    public static String c(java.nio.ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
