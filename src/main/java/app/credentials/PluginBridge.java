package app.credentials;

import android.app.Activity;
import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompatBuilder;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.editing.InputConnectionAdaptor;
import io.flutter.plugin.editing.TextInputPlugin;
import io.flutter.view.AccessibilityBridge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.xmlpull.v1.XmlPullParserException;

import security.InvalidMarker;
import security.InvalidReceipt;
import security.MarkerAbsent;
import security.NoReceipt;
import security.ReceiptState;
import security.SettingsStore;

public class PluginBridge implements t4.g_2, u5.d_2 {
    public static PluginBridge instance;
    public final int variant;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public PluginBridge(NotificationCompat.Builder builderArgs) {
        this.variant = 3;
        new ArrayList<>();
        this.tertiary = new Bundle();
        this.secondary = builderArgs;
        Context context = builderArgs.mContext;
        ArrayList people = builderArgs.mPeople;
        ArrayList persons = builderArgs.mPersonList;
        ArrayList invisibleActions = builderArgs.mInvisibleActions;
        Notification.Builder builder = NotificationCompatBuilder.Api26Impl.createBuilder(context, builderArgs.mChannelId);
        primary = builder;
        Notification notification = builderArgs.mNotification;
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 0x10) != 0).setDefaults(notification.defaults)
                .setContentTitle(builderArgs.mContentTitle).setContentText(builderArgs.mContentText).setContentInfo(null)
                .setContentIntent(builderArgs.mContentIntent).setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(builderArgs.mFullScreenIntent, (notification.flags & 0x80) != 0).setNumber(0)
                .setProgress(0, 0, false);
        NotificationCompatBuilder.Api23Impl.setLargeIcon(builder, null);
        builder.setSubText(null).setUsesChronometer(false).setPriority(builderArgs.mPriority);
        ArrayList actions = builderArgs.mActions;
        int actionCount = actions.size();
        for (int index = 0; index < actionCount; index++) {
            NotificationCompat.Action action = (NotificationCompat.Action) actions.get(index);
            IconCompat icon = action.getIconCompat();
            int semanticAction = action.mSemanticAction;
            boolean allowGeneratedReplies = action.mAllowGeneratedReplies;
            Bundle actionExtras = action.mExtras;
            Notification.Action.Builder actionBuilder =
                    NotificationCompatBuilder.Api23Impl.createBuilder(icon != null ? g0.b_2.g(icon, null) : null, action.title, action.actionIntent);
            androidx.core.app.RemoteInput[] remoteInputs = action.mRemoteInputs;
            if (remoteInputs != null) {
                int length = remoteInputs.length;
                RemoteInput[] platformInputs = new RemoteInput[length];
                for (int i = 0; i < remoteInputs.length; i++) {
                    platformInputs[i] = androidx.core.app.RemoteInput.fromCompat(remoteInputs[i]);
                }
                for (int i = 0; i < length; i++) {
                    NotificationCompatBuilder.Api20Impl.addRemoteInput(actionBuilder, platformInputs[i]);
                }
            }
            Bundle bundle;
            if (actionExtras != null) {
                bundle = new Bundle(actionExtras);
            } else {
                bundle = new Bundle();
            }
            bundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            NotificationCompatBuilder.Api24Impl.setAllowGeneratedReplies(actionBuilder, allowGeneratedReplies);
            bundle.putInt("android.support.action.semanticAction", semanticAction);
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.P) {
                NotificationCompatBuilder.Api28Impl.setSemanticAction(actionBuilder, semanticAction);
            }
            if (sdk >= Build.VERSION_CODES.Q) {
                NotificationCompatBuilder.Api29Impl.setContextual(actionBuilder, action.mIsContextual);
            }
            if (sdk >= Build.VERSION_CODES.S) {
                NotificationCompatBuilder.Api31Impl.setAuthenticationRequired(actionBuilder, action.mAuthenticationRequired);
            }
            bundle.putBoolean("android.support.action.showsUserInterface", action.mShowsUserInterface);
            NotificationCompatBuilder.Api20Impl.addExtras(actionBuilder, bundle);
            NotificationCompatBuilder.Api20Impl.addAction(builder, NotificationCompatBuilder.Api20Impl.build(actionBuilder));
        }
        Bundle extras = builderArgs.mExtras;
        if (extras != null) {
            ((Bundle) this.tertiary).putAll(extras);
        }
        builder.setShowWhen(builderArgs.mShowWhen);
        NotificationCompatBuilder.Api20Impl.setLocalOnly(builder, builderArgs.mLocalOnly);
        NotificationCompatBuilder.Api20Impl.setGroup(builder, null);
        NotificationCompatBuilder.Api20Impl.setSortKey(builder, null);
        NotificationCompatBuilder.Api20Impl.setGroupSummary(builder, false);
        NotificationCompatBuilder.Api21Impl.setCategory(builder, builderArgs.mCategory);
        NotificationCompatBuilder.Api21Impl.setColor(builder, builderArgs.mColor);
        NotificationCompatBuilder.Api21Impl.setVisibility(builder, builderArgs.mVisibility);
        NotificationCompatBuilder.Api21Impl.setPublicVersion(builder, null);
        NotificationCompatBuilder.Api21Impl.setSound(builder, notification.sound, notification.audioAttributes);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Older platforms only take people as strings, so persons are merged in front of them
            ArrayList personKeys;
            if (persons == null) {
                personKeys = null;
            } else {
                personKeys = new ArrayList<>(persons.size());
                int personCount = persons.size();
                for (int index = 0; index < personCount; index++) {
                    Person person = (Person) persons.get(index);
                    CharSequence name = person.mName;
                    String key = person.mUri;
                    if (key == null) {
                        if (name != null) {
                            key = "name:" + name;
                        } else {
                            key = "";
                        }
                    }
                    personKeys.add(key);
                }
            }
            if (personKeys != null) {
                if (people == null) {
                    people = personKeys;
                } else {
                    int capacity = people.size() + personKeys.size();
                    y.c_2 merged = new y.c_2(capacity);
                    merged.addAll(personKeys);
                    merged.addAll(people);
                    people = new ArrayList<>(merged);
                }
            }
        }
        if (people != null && !people.isEmpty()) {
            int peopleCount = people.size();
            for (int index = 0; index < peopleCount; index++) {
                NotificationCompatBuilder.Api21Impl.addPerson(builder, (String) people.get(index));
            }
        }
        if (invisibleActions.size() > 0) {
            if (builderArgs.mExtras == null) {
                builderArgs.mExtras = new Bundle();
            }
            Bundle carExtensions = builderArgs.mExtras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle actionBundles = new Bundle();
            for (int index = 0; index < invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                NotificationCompat.Action action = (NotificationCompat.Action) invisibleActions.get(index);
                Bundle actionBundle = new Bundle();
                IconCompat icon = action.getIconCompat();
                Bundle actionExtras = action.mExtras;
                actionBundle.putInt("icon", icon != null ? icon.c() : 0);
                actionBundle.putCharSequence("title", action.title);
                actionBundle.putParcelable("actionIntent", action.actionIntent);
                Bundle actionExtrasCopy;
                if (actionExtras != null) {
                    actionExtrasCopy = new Bundle(actionExtras);
                } else {
                    actionExtrasCopy = new Bundle();
                }
                actionExtrasCopy.putBoolean("android.support.allowGeneratedReplies", action.mAllowGeneratedReplies);
                actionBundle.putBundle("extras", actionExtrasCopy);
                androidx.core.app.RemoteInput[] remoteInputs = action.mRemoteInputs;
                Bundle[] inputBundles;
                if (remoteInputs == null) {
                    inputBundles = null;
                } else {
                    inputBundles = new Bundle[remoteInputs.length];
                    for (int i = 0; i < remoteInputs.length; i++) {
                        androidx.core.app.RemoteInput remoteInput = remoteInputs[i];
                        Bundle inputBundle = new Bundle();
                        inputBundle.putString("resultKey", remoteInput.key);
                        inputBundle.putCharSequence("label", remoteInput.label);
                        inputBundle.putCharSequenceArray("choices", remoteInput.choices);
                        inputBundle.putBoolean("allowFreeFormInput", remoteInput.allowFreeFormInput);
                        inputBundle.putBundle("extras", remoteInput.extras);
                        Set dataTypes = remoteInput.allowedDataTypes;
                        if (dataTypes != null && !dataTypes.isEmpty()) {
                            ArrayList<String> allowedTypes = new ArrayList<>(dataTypes.size());
                            for (String dataType : (Set<String>) dataTypes) {
                                allowedTypes.add(dataType);
                            }
                            inputBundle.putStringArrayList("allowedDataTypes", allowedTypes);
                        }
                        inputBundles[i] = inputBundle;
                    }
                }
                actionBundle.putParcelableArray("remoteInputs", inputBundles);
                actionBundle.putBoolean("showsUserInterface", action.mShowsUserInterface);
                actionBundle.putInt("semanticAction", action.mSemanticAction);
                actionBundles.putBundle(key, actionBundle);
            }
            carExtensions.putBundle("invisible_actions", actionBundles);
            carExtensionsCopy.putBundle("invisible_actions", actionBundles);
            if (builderArgs.mExtras == null) {
                builderArgs.mExtras = new Bundle();
            }
            builderArgs.mExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            ((Bundle) this.tertiary).putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        builder.setExtras(builderArgs.mExtras);
        NotificationCompatBuilder.Api24Impl.setRemoteInputHistory(builder, null);
        NotificationCompatBuilder.Api26Impl.setBadgeIconType(builder, 0);
        NotificationCompatBuilder.Api26Impl.setSettingsText(builder, null);
        NotificationCompatBuilder.Api26Impl.setShortcutId(builder, null);
        NotificationCompatBuilder.Api26Impl.setTimeoutAfter(builder, 0L);
        NotificationCompatBuilder.Api26Impl.setGroupAlertBehavior(builder, 0);
        if (builderArgs.m) {
            NotificationCompatBuilder.Api26Impl.setColorized(builder, false);
        }
        if (!TextUtils.isEmpty(builderArgs.mChannelId)) {
            // With a channel, sound, lights and vibration come from the channel
            builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int personCount = persons.size();
            for (int index = 0; index < personCount; index++) {
                Person person = (Person) persons.get(index);
                NotificationCompatBuilder.Api28Impl.addPerson(builder, person.toAndroidPerson());
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationCompatBuilder.Api29Impl.setAllowSystemGeneratedContextualActions(builder, builderArgs.mAllowSystemGeneratedContextualActions);
            NotificationCompatBuilder.Api29Impl.setBubbleMetadata(builder, null);
        }
    }

    public static String crcHex(String data) {
        CRC32 crc = new CRC32();
        byte[] bytes = data.getBytes(kotlin.text.Charsets.UTF_8);
        crc.update(bytes);
        long value = crc.getValue();
        kotlin.text.CharsKt.checkRadix(16);
        String hex = Long.toString(value, 16);
        if (hex.length() >= 8) {
            return hex;
        }
        // Left-pad to eight hex digits
        StringBuilder padded = new StringBuilder(8);
        for (int i = hex.length(); i < 8; i++) {
            padded.append('0');
        }
        padded.append(hex);
        return padded.toString();
    }

    public static PluginBridge getInstance() {
        if (instance == null) {
            WidgetHelper jniFactory = new WidgetHelper(17);
            d4.a_2 threadFactory = new d4.a_2();
            threadFactory.a = 0;
            ExecutorService service = Executors.newCachedThreadPool(threadFactory);
            FlutterJNI jni = new FlutterJNI();
            j4.d_2 loader = new j4.d_2();
            loader.a_3 = false;
            loader.b = false;
            loader.f = jni;
            loader.g = service;
            PluginBridge bridge = new PluginBridge(6);
            bridge.primary = loader;
            bridge.secondary = jniFactory;
            bridge.tertiary = service;
            instance = bridge;
        }
        return instance;
    }

    public void updateWindowLayout(Activity activity, o2.j_2 newLayout) {
        WeakHashMap layouts = (WeakHashMap) this.tertiary;
        ReentrantLock lock = (ReentrantLock) this.secondary;
        lock.lock();
        try {
            if (newLayout.equals((o2.j_2) layouts.get(activity))) {
                return;
            }
            layouts.put(activity, newLayout);
        } finally {
            lock.unlock();
        }
        for (r2.l_2 listener : (CopyOnWriteArrayList<r2.l_2>) ((r2.m_2) ((a2.p_2) primary).e).b) {
            if (!listener.a.equals(activity)) {
                continue;
            }
            listener.c = newLayout;
            listener.b.accept(newLayout);
        }
    }

    public void writeRecord(CredentialJournalEntry entry) {
        try {
            String id = entry.transactionRef;
            byte[] plain;
            try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                try (DataOutputStream out = new DataOutputStream(buffer)) {
                    // Record header magic and format version
                    out.writeInt(1095977554);
                    out.writeInt(1);
                    CredentialCodec.writeString(out, id);
                    CredentialCodec.writeString(out, entry.recordRef);
                    CredentialCodec.writeString(out, entry.subjectRef);
                    out.writeInt(entry.operation.ordinal());
                    CredentialCodec.writeString(out, entry.sourceWireName);
                    CredentialCodec.writeString(out, entry.canonicalOrigin);
                    out.writeInt(entry.state.ordinal());
                }
                plain = buffer.toByteArray();
            }
            try {
                CredentialKeyStore key = (CredentialKeyStore) this.tertiary;
                if (key == null) {
                    throw new IllegalStateException("Credential journal is sealed");
                }
                byte[] sealed = CredentialCodec.encrypt(key.getOrCreateKey(), CredentialCodec.encodeCredentials("reservation", id), plain);
                ((Checks) this.secondary).onStep(WriteStep.JOURNAL);
                CredentialCodec.writeAtomically(new File((File) primary, id.concat(".sealed")), sealed);
            } finally {
                // Wipe the plaintext once it has been sealed
                Arrays.fill(plain, 0, plain.length, (byte) 0);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ProcessState readMarker() {
        File marker = (File) primary;
        if (!marker.exists()) {
            return MarkerAbsent.INSTANCE;
        }
        try {
            List fields = kotlin.text.StringsKt.split(kotlin.io.FilesKt.readText(marker, kotlin.text.Charsets.UTF_8), new char[]{'|'}, false, 0);
            if (fields.size() != 6 || !kotlin.jvm.internal.Intrinsics.areEqual(fields.get(0), "") || !kotlin.jvm.internal.Intrinsics.areEqual(fields.get(1), "3")) {
                throw new IllegalStateException("Check failed.");
            }
            String clearId = (String) fields.get(2);
            if (!CredentialCodec.isValidOperationRef(clearId)) {
                throw new IllegalStateException("Check failed.");
            }
            String tokenValue = (String) fields.get(3);
            Pattern pattern = Pattern.compile("^process_v1_[a-f0-9]{32}$");
            if (!pattern.matcher(tokenValue).matches()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            ProcessIncarnation token = new ProcessIncarnation(tokenValue);
            String body = kotlin.collections.CollectionsKt.joinToString(fields.subList(0, 5), "|", "", "", -1, "...", null);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(fields.get(5), crcHex(body))) {
                throw new IllegalStateException("Check failed.");
            }
            return new PresentProcessState(clearId, token, ClearPhase.valueOf((String) fields.get(4)));
        } catch (Throwable e) {
            return InvalidMarker.INSTANCE;
        }
    }

    public ArrayList readRecords() {
        try {
            File[] entries = ((File) primary).listFiles();
            if (entries == null) {
                entries = new File[0];
            }
            ArrayList files = new ArrayList<>();
            for (File entry : entries) {
                if (entry.isFile()) {
                    files.add(entry);
                }
            }
            ArrayList records = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(files, 10));
            int fileCount = files.size();
            for (int index = 0; index < fileCount; index++) {
                File file = (File) files.get(index);
                if (!kotlin.io.FilesKt.getExtension(file).equals("sealed")) {
                    Checks.failStateMessage("Check failed.");
                    return null;
                }
                String id = kotlin.io.FilesKt.getNameWithoutExtension(file);
                if (!TokenUtils.matchesWithSuffix(id, "txn_v1_")) {
                    Checks.failStateMessage("Check failed.");
                    return null;
                }
                CredentialKeyStore key = (CredentialKeyStore) this.tertiary;
                if (key == null) {
                    Checks.failStateMessage("Credential journal is sealed");
                    return null;
                }
                byte[] plain = CredentialCodec.decrypt(key.getOrCreateKey(), CredentialCodec.encodeCredentials("reservation", id), kotlin.io.FilesKt.readBytes(file));
                CredentialJournalEntry loaded;
                try {
                    CredentialRecordReader reader = new CredentialRecordReader(id);
                    try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(plain))) {
                        loaded = (CredentialJournalEntry) reader.apply(in);
                    }
                } finally {
                    Arrays.fill(plain, 0, plain.length, (byte) 0);
                }
                records.add(loaded);
            }
            return records;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ReceiptState readReceipt() {
        File receipt = (File) this.tertiary;
        if (!receipt.exists()) {
            return NoReceipt.INSTANCE;
        }
        try {
            List fields = kotlin.text.StringsKt.split(kotlin.io.FilesKt.readText(receipt, kotlin.text.Charsets.UTF_8), new char[]{'|'}, false, 0);
            if (fields.size() != 6 || !kotlin.jvm.internal.Intrinsics.areEqual(fields.get(0), "") || !kotlin.jvm.internal.Intrinsics.areEqual(fields.get(1), "3")) {
                throw new IllegalStateException("Check failed.");
            }
            String clearId = (String) fields.get(2);
            if (!CredentialCodec.isValidOperationRef(clearId)) {
                throw new IllegalStateException("Check failed.");
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(fields.get(3), "FINALIZED") || !kotlin.jvm.internal.Intrinsics.areEqual(fields.get(4), "true")) {
                throw new IllegalStateException("Check failed.");
            }
            String body = kotlin.collections.CollectionsKt.joinToString(fields.subList(0, 5), "|", "", "", -1, "...", null);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(fields.get(5), crcHex(body))) {
                throw new IllegalStateException("Check failed.");
            }
            return new PresentNativeAbsent(clearId);
        } catch (Throwable e) {
            return InvalidReceipt.INSTANCE;
        }
    }

    public CredentialJournalEntry updateStatus(CredentialJournalEntry entry, SettingsStore status) {
        CredentialJournalEntry updated = new CredentialJournalEntry(entry.transactionRef, entry.recordRef, entry.subjectRef, entry.operation,
                entry.sourceWireName, entry.canonicalOrigin, status);
        writeRecord(updated);
        return updated;
    }

    public void recycle() {
        ((TypedArray) secondary).recycle();
    }

    public void removeMarker(String clearId) {
        File marker = (File) primary;
        ProcessState state = readMarker();
        PresentProcessState present = state instanceof PresentProcessState ? (PresentProcessState) state : null;
        if (present == null) {
            Checks.failStateMessage("Clear marker is unavailable");
            return;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(present.operationRef, clearId) || present.phase != ClearPhase.FINALIZED) {
            Checks.failStateMessage("Check failed.");
            return;
        }
        if (!readReceipt().equals(new PresentNativeAbsent(clearId))) {
            Checks.failStateMessage("Check failed.");
            return;
        }
        if (marker.exists() && !marker.delete()) {
            Checks.failStateMessage("Check failed.");
            return;
        }
        if (readMarker().equals(MarkerAbsent.INSTANCE)) {
            return;
        }
        Checks.failStateMessage("Check failed.");
    }

    public void writeMarker(String clearId, ProcessIncarnation token, ClearPhase phase) {
        Checks checks = (Checks) this.secondary;
        if (!CredentialCodec.isValidOperationRef(clearId)) {
            Checks.failArgument("Failed requirement.");
            return;
        }
        checks.onStep(WriteStep.MARKER_BEFORE);
        String body = "|3|" + clearId + "|" + token.value + "|" + phase.name();
        File marker = (File) primary;
        byte[] bytes = android.support.v4.media.d_2.s(body, "|", crcHex(body)).getBytes(kotlin.text.Charsets.UTF_8);
        CredentialCodec.writeAtomically(marker, bytes);
        checks.onStep(WriteStep.MARKER_AFTER);
        if (readMarker().equals(new PresentProcessState(clearId, token, phase))) {
            return;
        }
        Checks.failStateMessage("Check failed.");
    }

    public void writeReceipt(String clearId) {
        if (!CredentialCodec.isValidOperationRef(clearId)) {
            Checks.failArgument("Failed requirement.");
            return;
        }
        ProcessState state = readMarker();
        PresentProcessState present = state instanceof PresentProcessState ? (PresentProcessState) state : null;
        if (present == null) {
            Checks.failStateMessage("Clear marker is unavailable");
            return;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(present.operationRef, clearId) || present.phase != ClearPhase.FINALIZED) {
            Checks.failStateMessage("Check failed.");
            return;
        }
        ReceiptState receiptState = readReceipt();
        if (!receiptState.equals(NoReceipt.INSTANCE)) {
            if (!(receiptState instanceof PresentNativeAbsent)) {
                if (!receiptState.equals(InvalidReceipt.INSTANCE)) {
                    throw new androidx.car.app.u_2();
                }
                Checks.failStateMessage("Clear receipt is unavailable");
                return;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(((PresentNativeAbsent) receiptState).operationRef, clearId)) {
                Checks.failStateMessage("Check failed.");
                return;
            }
        }
        String body = android.support.v4.media.d_2.l("|3|", clearId, "|FINALIZED|true");
        File receipt = (File) this.tertiary;
        byte[] bytes = android.support.v4.media.d_2.s(body, "|", crcHex(body)).getBytes(kotlin.text.Charsets.UTF_8);
        CredentialCodec.writeAtomically(receipt, bytes);
        if (readReceipt().equals(new PresentNativeAbsent(clearId))) {
            return;
        }
        Checks.failStateMessage("Check failed.");
    }

    public void add(Object value, String name) {
        PluginBridge holder = new PluginBridge(4);
        ((PluginBridge) tertiary).tertiary = holder;
        tertiary = holder;
        holder.secondary = value;
        holder.primary = name;
    }

    public void deleteRecord(String id) {
        ((Checks) secondary).onStep(WriteStep.DELETE);
        File file = new File((File) primary, id.concat(".sealed"));
        if (file.exists() && !file.delete()) {
            Checks.failStateMessage("Check failed.");
        }
    }

    @Override
    public Map b(List list, t4.h_2 options) {
        Map<String, ?> all = getPreferences(options).getAll();
        HashMap map = new HashMap<>();
        for (Map.Entry entry : all.entrySet()) {
            if (t4.b0_2.b((String) entry.getKey(), entry.getValue(), list != null ? kotlin.collections.CollectionsKt.toSet(list) : null)) {
                Object value = entry.getValue();
                if (value != null) {
                    Object key = entry.getKey();
                    Object decoded = t4.b0_2.c(value, (n4.c_2) tertiary);
                    map.put(key, decoded);
                }
            }
        }
        return map;
    }

    @Override
    public Long c(String key, t4.h_2 options) {
        SharedPreferences preferences = getPreferences(options);
        if (preferences.contains(key)) {
            long value;
            try {
                value = preferences.getLong(key, 0L);
            } catch (ClassCastException e) {
                value = preferences.getInt(key, 0);
            }
            return value;
        }
        return null;
    }

    @Override
    public void d(String key, String value, t4.h_2 options) {
        getPreferences(options).edit().putString(key, value).apply();
    }

    @Override
    public List e(List list, t4.h_2 options) {
        Map<String, ?> all = getPreferences(options).getAll();
        LinkedHashMap map = new LinkedHashMap<>();
        for (Map.Entry entry : all.entrySet()) {
            if (t4.b0_2.b((String) entry.getKey(), entry.getValue(), list != null ? kotlin.collections.CollectionsKt.toSet(list) : null)) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return kotlin.collections.CollectionsKt.toList(map.keySet());
    }

    @Override
    public void f(String key, double value, t4.h_2 options) {
        getPreferences(options).edit().putString(key, "" + value).apply();
    }

    @Override
    public void g(String key, List list, t4.h_2 options) throws IOException {
        String encoded = "".concat(((n4.c_2) tertiary).d(list));
        getPreferences(options).edit().putString(key, encoded).apply();
    }

    @Override
    public void h(List list, t4.h_2 options) {
        SharedPreferences preferences = getPreferences(options);
        SharedPreferences.Editor editor = preferences.edit();
        Map<String, ?> all = preferences.getAll();
        ArrayList keys = new ArrayList<>();
        for (String key : all.keySet()) {
            if (t4.b0_2.b(key, all.get(key), list != null ? kotlin.collections.CollectionsKt.toSet(list) : null)) {
                keys.add(key);
            }
        }
        for (Object key : keys) {
            editor.remove((String) key);
        }
        editor.apply();
    }

    @Override
    public void i(String key, long value, t4.h_2 options) {
        getPreferences(options).edit().putLong(key, value).apply();
    }

    @Override
    public Double j(String key, t4.h_2 options) {
        SharedPreferences preferences = getPreferences(options);
        if (preferences.contains(key)) {
            Object decoded = t4.b0_2.c(preferences.getString(key, ""), (n4.c_2) tertiary);
            return (Double) decoded;
        }
        return null;
    }

    @Override
    public t4.e0_2 k(String key, t4.h_2 options) {
        SharedPreferences preferences = getPreferences(options);
        if (preferences.contains(key)) {
            String string = preferences.getString(key, "");
            if (string.startsWith("")) {
                return new t4.e0_2(string, t4.c0_2.JSON_ENCODED);
            }
            if (string.startsWith("")) {
                return new t4.e0_2(null, t4.c0_2.PLATFORM_ENCODED);
            }
            return new t4.e0_2(null, t4.c0_2.UNEXPECTED_STRING);
        }
        return null;
    }

    @Override
    public void l(String key, String value, t4.h_2 options) {
        getPreferences(options).edit().putString(key, value).apply();
    }

    @Override
    public String m(String key, t4.h_2 options) {
        SharedPreferences preferences = getPreferences(options);
        if (preferences.contains(key)) {
            return preferences.getString(key, "");
        }
        return null;
    }

    @Override
    public Boolean n(String key, t4.h_2 options) {
        SharedPreferences preferences = getPreferences(options);
        if (preferences.contains(key)) {
            return preferences.getBoolean(key, true);
        }
        return null;
    }

    @Override
    public ArrayList o(String key, t4.h_2 options) {
        SharedPreferences preferences = getPreferences(options);
        if (preferences.contains(key)) {
            String string = preferences.getString(key, "");
            if (string.startsWith("")
                    && !string.startsWith("")) {
                Iterable decoded = (List) t4.b0_2.c(preferences.getString(key, ""), (n4.c_2) tertiary);
                if (decoded != null) {
                    ArrayList strings = new ArrayList<>();
                    for (Object item : decoded) {
                        if (item instanceof String) {
                            strings.add(item);
                        }
                    }
                    return strings;
                }
            }
        }
        return null;
    }

    @Override
    public void p(String key, boolean value, t4.h_2 options) {
        getPreferences(options).edit().putBoolean(key, value).apply();
    }

    @Override
    public Object r(u5.e_2 collector, kotlin.coroutines.Continuation continuation) {
        Object result = ((u5.d_2) primary).r(new t4.o_2(collector, (androidx.datastore.preferences.core.Preferences.Key) secondary, (t4.a0_2) tertiary), continuation);
        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    public SharedPreferences getPreferences(t4.h_2 options) {
        String fileName = options.a;
        Context context = (Context) this.secondary;
        if (fileName == null) {
            return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        ((FlutterJNI) secondary).dispatchSemanticsAction(nodeId, action);
    }

    @Override
    public String toString() {
        switch (variant) {
            case 2:
                {
                    StringBuilder builder = new StringBuilder(32);
                    builder.append((String) primary);
                    builder.append('{');
                    android.support.v4.media.session.q_2 holder =
                            (android.support.v4.media.session.q_2) ((android.support.v4.media.session.q_2) this.secondary).f;
                    String separator = "";
                    while (holder != null) {
                        Object value = holder.e;
                        builder.append(separator);
                        if (value != null && value.getClass().isArray()) {
                            String text = Arrays.deepToString(new Object[]{value});
                            builder.append(text, 1, text.length() - 1);
                        } else {
                            builder.append(value);
                        }
                        holder = (android.support.v4.media.session.q_2) holder.f;
                        separator = ", ";
                    }
                    return builder.append('}').toString();
                }
            case 5:
                {
                    StringBuilder builder = new StringBuilder(32);
                    builder.append((String) primary);
                    builder.append('{');
                    PluginBridge holder = (PluginBridge) ((PluginBridge) this.secondary).tertiary;
                    String separator = "";
                    while (holder != null) {
                        Object value = holder.secondary;
                        builder.append(separator);
                        String name = (String) holder.primary;
                        if (name != null) {
                            builder.append(name);
                            builder.append('=');
                        }
                        if (value != null && value.getClass().isArray()) {
                            String text = Arrays.deepToString(new Object[]{value});
                            builder.append(text, 1, text.length() - 1);
                        } else {
                            builder.append(value);
                        }
                        holder = (PluginBridge) holder.tertiary;
                        separator = ", ";
                    }
                    return builder.append('}').toString();
                }
            default:
                return super.toString();
        }
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action, Serializable args) {
        ((FlutterJNI) secondary).dispatchSemanticsAction(nodeId, action, args);
    }

    public Drawable getDrawable(int index) {
        TypedArray attributes = (TypedArray) this.secondary;
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Context context = (Context) primary;
                return j.k_2.c().d(context, resourceId);
            }
        }
        return attributes.getDrawable(index);
    }

    public Typeface getFont(int index, int style, j.d_2 callback) {
        int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
        Typeface typeface = null;
        if (resourceId != 0) {
            if (this.tertiary == null) {
                this.tertiary = new TypedValue();
            }
            Context context = (Context) primary;
            TypedValue value = (TypedValue) this.tertiary;
            if (!context.isRestricted()) {
                Resources resources = context.getResources();
                resources.getValue(resourceId, value, true);
                CharSequence string = value.string;
                if (string == null) {
                    throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                            + Integer.toHexString(resourceId) + ") is not a Font: " + value);
                }
                String path = string.toString();
                if (!path.startsWith("res/")) {
                    callback.a();
                } else {
                    int assetCookie = value.assetCookie;
                    y.f_2 cache = f0.d_2.b;
                    Typeface cached = (Typeface) cache.a(f0.d_2.b(resources, resourceId, path, assetCookie, style));
                    if (cached != null) {
                        new Handler(Looper.getMainLooper()).post(new e0.f_2(callback, 0, cached));
                        typeface = cached;
                    } else {
                        try {
                            if (path.toLowerCase().endsWith(".xml")) {
                                e0.b_2 family = j2.a_2.u(resources.getXml(resourceId), resources);
                                if (family == null) {
                                    Log.e("ResourcesCompat", "Failed to find font-family tag");
                                    callback.a();
                                    return typeface;
                                }
                                return f0.d_2.a(context, family, resources, resourceId, path, value.assetCookie, style, callback);
                            }
                            int fileCookie = value.assetCookie;
                            Typeface loaded = f0.d_2.a.l(context, resources, resourceId, path);
                            if (loaded != null) {
                                cache.b(f0.d_2.b(resources, resourceId, path, fileCookie, style), loaded);
                            }
                            if (loaded != null) {
                                new Handler(Looper.getMainLooper()).post(new e0.f_2(callback, 0, loaded));
                            } else {
                                callback.a();
                            }
                            return loaded;
                        } catch (XmlPullParserException e) {
                            Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(path), e);
                        } catch (IOException e) {
                            Log.e("ResourcesCompat", "Failed to read xml resource ".concat(path), e);
                        }
                        callback.a();
                    }
                }
                return typeface;
            }
        }
        return null;
    }

    public boolean handleEvent(KeyEvent event) {
        e4.a0_2[] responders = (e4.a0_2[]) primary;
        // Events we redispatched ourselves come back here and must not be handled twice
        if (((HashSet) secondary).remove(event)) {
            return false;
        }
        if (responders.length > 0) {
            e4.z_2 tracker = new e4.z_2(this, event);
            for (int i = 0; i < responders.length; i++) {
                responders[i].g(event, new e4.y_2(tracker));
            }
            return true;
        }
        redispatchEvent(event);
        return true;
    }

    public void redispatchEvent(KeyEvent event) {
        HashSet redispatched = (HashSet) this.secondary;
        e4.r_2 view = (e4.r_2) this.tertiary;
        if (view != null) {
            TextInputPlugin textInput = view.l;
            boolean handled = false;
            if (textInput.b.isAcceptingText()) {
                InputConnectionAdaptor connection = textInput.j;
                if (connection != null) {
                    SpannableStringBuilder editable = connection.d;
                    if (event.getAction() == 0) {
                        if (event.getKeyCode() == 21) {
                            handled = connection.d(true, event.isShiftPressed());
                        } else if (event.getKeyCode() == 22) {
                            handled = connection.d(false, event.isShiftPressed());
                        } else if (event.getKeyCode() == 19) {
                            handled = connection.e(true, event.isShiftPressed());
                        } else if (event.getKeyCode() == 20) {
                            handled = connection.e(false, event.isShiftPressed());
                        } else {
                            EditorInfo editorInfo;
                            if ((event.getKeyCode() == 66 || event.getKeyCode() == 160)
                                    && ((editorInfo = connection.e).inputType & 0x20000) == 0) {
                                connection.performEditorAction(editorInfo.imeOptions & 0xff);
                                handled = true;
                            } else {
                                int selectionStart = Selection.getSelectionStart(editable);
                                int selectionEnd = Selection.getSelectionEnd(editable);
                                int unicodeChar = event.getUnicodeChar();
                                if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                                    int min = Math.min(selectionStart, selectionEnd);
                                    int max = Math.max(selectionStart, selectionEnd);
                                    connection.beginBatchEdit();
                                    if (min != max) {
                                        editable.delete(min, max);
                                    }
                                    editable.insert(min, String.valueOf((char) unicodeChar));
                                    int cursor = min + 1;
                                    connection.setSelection(cursor, cursor);
                                    connection.endBatchEdit();
                                    handled = true;
                                }
                            }
                        }
                    }
                }
            }
            if (!handled) {
                redispatched.add(event);
                view.getRootView().dispatchKeyEvent(event);
                if (redispatched.remove(event)) {
                    Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager");
                }
            }
        }
    }

    public PluginBridge(File directory, int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                {
                    Checks checks = new Checks(2);
                    secondary = checks;
                    primary = new File(directory, "acmeapp_global_clear_v1.marker");
                    tertiary = new File(directory, "acmeapp_global_clear_v1.receipt");
                    return;
                }
            default:
                {
                    Checks checks = new Checks(1);
                    primary = directory;
                    secondary = checks;
                    return;
                }
        }
    }

    public PluginBridge(Context context, TypedArray attributes) {
        variant = 8;
        primary = context;
        this.secondary = attributes;
    }

    public PluginBridge(int variant) {
        this.variant = variant;
    }

    public PluginBridge(g4.b_2 executor, FlutterJNI jni) {
        variant = 10;
        a2.p_2 handler = new a2.p_2(12, this);
        e3.b_2 channel = new e3.b_2(executor, "flutter/accessibility", o4.m_2.a, null);
        primary = channel;
        channel.l(handler);
        this.secondary = jni;
    }

    public PluginBridge(u5.d_2 flow, androidx.datastore.preferences.core.Preferences.Key key, t4.a0_2 options) {
        variant = 15;
        primary = flow;
        this.secondary = key;
        this.tertiary = options;
    }

    public PluginBridge(e4.r_2 view) {
        variant = 7;
        secondary = new HashSet<>();
        this.tertiary = view;
        primary = new e4.a0_2[]{new e4.w_2(view.getBinaryMessenger()),
                new android.support.v4.media.session.q_2(new a2.p_2(view.getBinaryMessenger()))};
        new a2.k_2(view.getBinaryMessenger()).e = this;
    }

    public PluginBridge(String className, int variant) {
        this.variant = variant;
        switch (variant) {
            case 5:
                tertiary = secondary = new PluginBridge(4);
                primary = className;
                return;
            default:
                tertiary = secondary = new android.support.v4.media.session.q_2(2, false);
                primary = className;
                return;
        }
    }

    public PluginBridge() {
        variant = 11;
        primary = new ConcurrentLinkedQueue<>();
    }

    public PluginBridge(a2.p_2 component) {
        variant = 12;
        primary = component;
        secondary = new ReentrantLock();
        tertiary = new WeakHashMap<>();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
