/*
 * Writes one string preference inside a suspend block, with the editor bound into result by
 * create. Kinds 0 and 1 behave the same way: they build a string key from the key field and store
 * value under it. Kind 2, made only by the second constructor, swaps those roles, so value holds
 * the PreferenceKey and key holds the string to store. invoke always returns AppInfo.INSTANCE.
 */
package app.bridge;

import app.core.AppInfo;
import app.coroutines.ResumeHandle;
import app.coroutines.impl.SuspendBlock;
import app.functions.SuspendFunction2;
import app.preconditions.PreconditionUtils;
import app.prefs.PreferenceEditor;
import app.prefs.PreferenceKey;
import app.prefs.keys.IoUtils;

public final class StringWriteCoroutine extends SuspendBlock implements SuspendFunction2 {
    public final String key;
    public Object result;
    /**
     * 0 or 1 selects the name-based write; 2 is set only by the second constructor.
     */
    public final int switching_field;
    /**
     * Holds a String for kinds 0 and 1, but the target PreferenceKey for kind 2.
     */
    public final Object value;

    public StringWriteCoroutine(String str, String str2, ResumeHandle continuation, int i) {
        super(2, continuation);
        this.switching_field = i;
        this.key = str;
        this.value = str2;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        switch (this.switching_field) {
            case 0:
                StringWriteCoroutine stringWriteCoroutine = new StringWriteCoroutine(this.key, (String) this.value, continuation, 0);
                stringWriteCoroutine.result = obj;
                return stringWriteCoroutine;
            case 1:
                StringWriteCoroutine stringWriteCoroutine2 = new StringWriteCoroutine(this.key, (String) this.value, continuation, 1);
                stringWriteCoroutine2.result = obj;
                return stringWriteCoroutine2;
            default:
                // Passes the fields back through the second constructor, which puts them into the
                // same roles, so value stays the key object and key stays the stored string.
                StringWriteCoroutine stringWriteCoroutine3 = new StringWriteCoroutine((PreferenceKey) this.value, this.key, continuation);
                stringWriteCoroutine3.result = obj;
                return stringWriteCoroutine3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PreferenceEditor preferenceEditor;
        int i = this.switching_field;
        String str = this.key;
        Object obj2 = this.value;
        AppInfo appInfo = AppInfo.INSTANCE;
        switch (i) {
            case 0:
                preferenceEditor = (PreferenceEditor) this.result;
                PreconditionUtils.throwOnFailure(obj);
                PreferenceKey stringKey = IoUtils.stringKey(str);
                String str2 = (String) obj2;
                // getClass() throws NullPointerException for a null editor before put runs.
                preferenceEditor.getClass();
                preferenceEditor.put(stringKey, str2);
                break;
            case 1:
                preferenceEditor = (PreferenceEditor) this.result;
                PreconditionUtils.throwOnFailure(obj);
                PreferenceKey stringKey2 = IoUtils.stringKey(str);
                String str3 = (String) obj2;
                preferenceEditor.getClass();
                preferenceEditor.put(stringKey2, str3);
                break;
            default:
                preferenceEditor = (PreferenceEditor) this.result;
                PreconditionUtils.throwOnFailure(obj);
                // Here the stored string comes from the key field: with "abc" in key and a
                // PreferenceKey in value, "abc" is written under that PreferenceKey.
                preferenceEditor.put((PreferenceKey) obj2, str);
                break;
        }
        return appInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                StringWriteCoroutine stringWriteCoroutine = (StringWriteCoroutine) create((PreferenceEditor) obj, (ResumeHandle) obj2);
                AppInfo appInfo = AppInfo.INSTANCE;
                stringWriteCoroutine.invokeSuspend(appInfo);
                return appInfo;
            case 1:
                StringWriteCoroutine stringWriteCoroutine2 = (StringWriteCoroutine) create((PreferenceEditor) obj, (ResumeHandle) obj2);
                AppInfo appInfo2 = AppInfo.INSTANCE;
                stringWriteCoroutine2.invokeSuspend(appInfo2);
                return appInfo2;
            default:
                StringWriteCoroutine stringWriteCoroutine3 = (StringWriteCoroutine) create((PreferenceEditor) obj, (ResumeHandle) obj2);
                AppInfo appInfo3 = AppInfo.INSTANCE;
                stringWriteCoroutine3.invokeSuspend(appInfo3);
                return appInfo3;
        }
    }

    /**
     * Offers the only way to get kind 2, taking the key object first and the string to store
     * second.
     */
    public StringWriteCoroutine(PreferenceKey preferenceKey, String str, ResumeHandle continuation) {
        super(2, continuation);
        this.switching_field = 2;
        this.value = preferenceKey;
        this.key = str;
    }
}
