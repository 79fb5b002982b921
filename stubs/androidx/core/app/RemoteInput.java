// Stands in for androidx.core's RemoteInput (key, label, choices, free-form input, edit choices
// before sending, extras, allowed data types); fromCompat() makes the platform RemoteInput.
package androidx.core.app;

import android.os.Bundle;

import java.util.Set;

public final class RemoteInput {
    public final String key;
    public final CharSequence label;
    public final CharSequence[] choices;
    public final boolean allowFreeFormInput;
    public final int editChoicesBeforeSending;
    public final Bundle extras;
    public final Set<String> allowedDataTypes;

    public RemoteInput(String key, CharSequence label, CharSequence[] choices, boolean allowFreeFormInput,
            int editChoicesBeforeSending, Bundle extras, Set<String> allowedDataTypes) {
        this.key = key;
        this.label = label;
        this.choices = choices;
        this.allowFreeFormInput = allowFreeFormInput;
        this.editChoicesBeforeSending = editChoicesBeforeSending;
        this.extras = extras;
        this.allowedDataTypes = allowedDataTypes;
    }

    public static android.app.RemoteInput fromCompat(RemoteInput input) {
        // Unlike androidx.core, this stub sets edit choices and allowed data types with no SDK
        // check; the library applies them only from API 29 and API 26.
        android.app.RemoteInput.Builder builder = new android.app.RemoteInput.Builder(input.key)
                .setLabel(input.label)
                .setChoices(input.choices)
                .setAllowFreeFormInput(input.allowFreeFormInput)
                .addExtras(input.extras)
                .setEditChoicesBeforeSending(input.editChoicesBeforeSending);
        if (input.allowedDataTypes != null) {
            for (String type : input.allowedDataTypes) {
                builder.setAllowDataType(type, true);
            }
        }
        return builder.build();
    }
}
