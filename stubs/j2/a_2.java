// Stands in for two merged AndroidX helpers: u parses a font family, j closes finally, which no registry here serves (R8 name j2.a_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package j2;

public final class a_2 {
    public static e0.b_2 u(android.content.res.XmlResourceParser parser, android.content.res.Resources resources)
            throws org.xmlpull.v1.XmlPullParserException, java.io.IOException {
        return null;
    }

    public static void j(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
