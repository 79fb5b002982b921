/*
 * The fields of a wire object that passed CredentialCodec.extractFields: names unique, all required
 * ones present, none outside the allowed sets. get answers a field's value by name, has whether the
 * field is there.
 */
package parsing;

import java.util.ArrayList;

import app.credentials.WireField;

public final class ParsedFields {
    public final ArrayList fields;

    public ParsedFields(ArrayList fields) {
        this.fields = fields;
    }

    public Object get(String name) {
        for (Object field : fields) {
            if (((WireField) field).name.equals(name)) {
                return ((WireField) field).value;
            }
        }
        return null;
    }

    public boolean has(String name) {
        for (Object field : fields) {
            if (((WireField) field).name.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
