// Stands in for androidx.core's Person: a name, b icon, c uri, d key, e bot, f important.
package b0;

import android.app.Person;

import androidx.core.graphics.drawable.IconCompat;

public final class o0 {
    public CharSequence a;
    public IconCompat b;
    public String c;
    public String d;
    public boolean e;
    public boolean f;

    public Person toPlatform() {
        return new Person.Builder()
                .setName(a)
                .setIcon(b == null ? null : b.icon)
                .setUri(c)
                .setKey(d)
                .setBot(e)
                .setImportant(f)
                .build();
    }
}
