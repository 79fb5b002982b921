// Stands in for the shared_preferences plugin list codec (JSON array text), which no registry here serves (R8 name n4.c_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package n4;

public final class c_2 {
    public final int a;

    public c_2(int kind) {
        this.a = kind;
    }

    public String d(java.util.List list) throws java.io.IOException {
        return new org.json.JSONArray(list).toString();
    }

    public Object e(String text) {
        try {
            org.json.JSONArray array = new org.json.JSONArray(text);
            java.util.ArrayList list = new java.util.ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.get(i));
            }
            return list;
        } catch (org.json.JSONException e) {
            return text;
        }
    }
}
