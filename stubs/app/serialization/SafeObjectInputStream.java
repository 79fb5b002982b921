// Stands in for the object input stream that the merged list codec in AppUtils reads with (a
// library's ObjectInputStream subclass); reads as the platform stream does.
package app.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public final class SafeObjectInputStream extends ObjectInputStream {
    public SafeObjectInputStream(InputStream in) throws IOException {
        super(in);
    }
}
