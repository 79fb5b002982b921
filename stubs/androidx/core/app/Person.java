// Stands in for androidx.core's Person: mName, mIcon, mUri, mKey, mIsBot, mIsImportant;
// toAndroidPerson() makes the platform Person.
package androidx.core.app;

import androidx.core.graphics.drawable.IconCompat;

public final class Person {
    public CharSequence mName;
    public IconCompat mIcon;
    public String mUri;
    public String mKey;
    public boolean mIsBot;
    public boolean mIsImportant;

    public android.app.Person toAndroidPerson() {
        return new android.app.Person.Builder()
                .setName(mName)
                .setIcon(mIcon == null ? null : mIcon.icon)
                .setUri(mUri)
                .setKey(mKey)
                .setBot(mIsBot)
                .setImportant(mIsImportant)
                .build();
    }
}
