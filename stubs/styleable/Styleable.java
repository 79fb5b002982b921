// Stands in for a library's R.styleable array that WidgetUtils.readAttributes reads (11 entries;
// the library's attribute ids are not part of this app, so none resolve); compile only.
package styleable;

public final class Styleable {
    public static final int[] attrs = new int[11];

    private Styleable() {
    }
}
