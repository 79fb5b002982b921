// Stands in for ProfileInstaller.DiagnosticsCallback, which no registry here serves (R8 name d2.e_2); members as the copied library
// code in WidgetHelper calls them.
package d2;

public interface e_2 {
    void a();

    void b(int code, Object data);
}
