package app.parcel;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.Term;

import android.support.v4.media.a_2;
import common.PendingAction;
import common.TimedTag;

import java.util.ArrayList;

/**
 * Shared creator for several parcelable types; {@link #kind} selects which type is read.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int i) {
        kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (((ParcelCreator) this).kind) {
            case 0: {
                int responseConfigId = 0;
                ResponseConfig responseConfig = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            responseConfigId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            responseConfig = (ResponseConfig) a_2.k(parcel, fieldId, ResponseConfig.CREATOR);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new ResponseObject(responseConfigId, responseConfig);
            }
            case 1: {
                String name = null;
                int nameId = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            nameId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            name = a_2.m(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new NamePair(nameId, name);
            }
            case 2: {
                int byteKind = 0;
                int byteId = 0;
                byte[] bytes = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            byteId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0002':
                            byteKind = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            bytes = a_2.j(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new ByteData(bytes, byteId, byteKind);
            }
            case 3: {
                boolean bool = false;
                int boolId = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            boolId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0002':
                            bool = a_2.A(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new BooleanData(boolId, bool);
            }
            case 4: {
                ArrayList terms = null;
                int termsId = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            termsId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0002':
                            terms = a_2.p(parcel, fieldId, Term.CREATOR);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new TermsData(terms, termsId);
            }
            case 5: {
                int vId = 0;
                int wId = 0;
                String v = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            vId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0001':
                            v = a_2.m(parcel, fieldId);
                            break;
                        case '\u0003':
                            wId = a_2.D(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new CodeLabel(vId, wId, v);
            }
            case 6: {
                int oId = 0;
                String o = null;
                byte[] data = null;
                String s = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            oId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            o = a_2.m(parcel, fieldId);
                            break;
                        case '\u0004':
                            data = a_2.j(parcel, fieldId);
                            break;
                        case '\u0005':
                            s = a_2.m(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new ByteMessage(oId, o, data, s);
            }
            case 7: {
                DataHolder dataHolder = null;
                String t = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            t = a_2.m(parcel, fieldId);
                            break;
                        case '\u0002':
                            dataHolder = (DataHolder) a_2.k(parcel, fieldId, DataHolder.CREATOR);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new DataHolderTD(t, dataHolder);
            }
            case 8: {
                String locale = null;
                String language = null;
                int languageId = 0;
                boolean supported = false;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            language = a_2.m(parcel, fieldId);
                            break;
                        case '\u0003':
                            locale = a_2.m(parcel, fieldId);
                            break;
                        case '\u0004':
                            languageId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0005':
                            supported = a_2.A(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new ResponseConfig(language, locale, languageId, supported);
            }
            case 9: {
                int postMessageId = 0;
                PostMessage postMessage = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            postMessageId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            postMessage = (PostMessage) a_2.k(parcel, fieldId, PostMessage.CREATOR);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new PostMessageId(postMessageId, postMessage);
            }
            case 10: {
                long q = 0;
                String p = null;
                String m = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            p = a_2.m(parcel, fieldId);
                            break;
                        case '\u0003':
                            m = a_2.m(parcel, fieldId);
                            break;
                        case '\u0004':
                            q = a_2.E(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new StringLongPair(p, m, q);
            }
            case 11: {
                String p = null;
                int inputId = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            inputId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            p = a_2.m(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new StringId(inputId, p);
            }
            case 12: {
                AI ai = null;
                int aiId = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            aiId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            ai = (AI) a_2.k(parcel, fieldId, AI.CREATOR);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new AIId(aiId, ai);
            }
            case 13: {
                int strId = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            strId = a_2.D(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new IntData(strId);
            }
            case 14: {
                int objectHeader = a_2.L(parcel);
                String p = null;
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            p = a_2.m(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new StringData(p);
            }
            case 15: {
                int p = 0;
                byte[] bytes = null;
                int ckId = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            p = a_2.D(parcel, fieldId);
                            break;
                        case '\u0002':
                            ckId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            bytes = a_2.j(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new BlobStruct(bytes, p, ckId);
            }
            case 16: {
                int objectHeader = a_2.L(parcel);
                int p = 0;
                int dId = 0;
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            p = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            dId = a_2.D(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new PairIntegers(p, dId);
            }
            case 17: {
                int objectHeader = a_2.L(parcel);
                int p = 0;
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            p = a_2.D(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new ValueWrapper(p);
            }
            case 18: {
                int o = 0;
                long nId = 0;
                ArrayList list = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            o = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            nId = a_2.E(parcel, fieldId);
                            break;
                        case '\u0004':
                            list = a_2.p(parcel, fieldId, StringLongPair.CREATOR);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new PairListData(o, nId, list);
            }
            case 19: {
                byte char_ = 0;
                byte oId = 0;
                String p = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            char_ = a_2.B(parcel, fieldId);
                            break;
                        case '\u0003':
                            oId = a_2.B(parcel, fieldId);
                            break;
                        case '\u0004':
                            p = a_2.m(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new ByteFlagsData(char_, oId, p);
            }
            case 20: {
                int b = 0;
                String nickname = null;
                String value = null;
                String m = null;
                String char_ = null;
                String email = null;
                String url = null;
                byte firstFlag = 0;
                byte secondFlag = 0;
                byte thirdFlag = 0;
                byte fourthFlag = 0;
                String lastValue = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            b = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            nickname = a_2.m(parcel, fieldId);
                            break;
                        case '\u0004':
                            value = a_2.m(parcel, fieldId);
                            break;
                        case '\u0005':
                            m = a_2.m(parcel, fieldId);
                            break;
                        case '\u0006':
                            char_ = a_2.m(parcel, fieldId);
                            break;
                        case '\u0007':
                            email = a_2.m(parcel, fieldId);
                            break;
                        case '\b':
                            url = a_2.m(parcel, fieldId);
                            break;
                        case '\t':
                            firstFlag = a_2.B(parcel, fieldId);
                            break;
                        case '\n':
                            secondFlag = a_2.B(parcel, fieldId);
                            break;
                        case '\u000b':
                            thirdFlag = a_2.B(parcel, fieldId);
                            break;
                        case '\f':
                            fourthFlag = a_2.B(parcel, fieldId);
                            break;
                        case '\r':
                            lastValue = a_2.m(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new DetailRecord(b, nickname, value, m, char_, email, url, firstFlag, secondFlag, thirdFlag, fourthFlag, lastValue);
            }
            case 21: {
                String gender = null;
                CodeLabel nameField = null;
                String nameField2 = null;
                String urlField = null;
                Float floatField = null;
                ToggleList toggleListField = null;
                String genderField = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            gender = a_2.m(parcel, fieldId);
                            break;
                        case '\u0002':
                            genderField = a_2.m(parcel, fieldId);
                            break;
                        case '\u0003':
                            nameField = (CodeLabel) a_2.k(parcel, fieldId, CodeLabel.CREATOR);
                            break;
                        case '\u0004':
                            nameField2 = a_2.m(parcel, fieldId);
                            break;
                        case '\u0005':
                            urlField = a_2.m(parcel, fieldId);
                            break;
                        case '\u0006':
                            // A zero-sized field means the float is absent.
                            int floatSize = a_2.F(parcel, fieldId);
                            if (floatSize == 0) {
                                floatField = null;
                                break;
                            } else {
                                a_2.O(parcel, floatSize, 4);
                                floatField = parcel.readFloat();
                            }
                            break;
                        case '\u0007':
                            toggleListField = (ToggleList) a_2.k(parcel, fieldId, ToggleList.CREATOR);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new SetData(gender, genderField, nameField, nameField2, urlField, floatField, toggleListField);
            }
            case 22: {
                int objectHeader = a_2.L(parcel);
                ArrayList list = null;
                CodeLabel codeLabel = null;
                int e = 0;
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            e = a_2.D(parcel, fieldId);
                            break;
                        case '\u0002':
                            list = a_2.p(parcel, fieldId, SetData.CREATOR);
                            break;
                        case '\u0003':
                            codeLabel = (CodeLabel) a_2.k(parcel, fieldId, CodeLabel.CREATOR);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new SetDataId(e, list, codeLabel);
            }
            case 23: {
                ArrayList toggles = null;
                boolean selected = false;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            selected = a_2.A(parcel, fieldId);
                            break;
                        case '\u0002':
                            toggles = a_2.n(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new ToggleList(selected, toggles);
            }
            case 24: {
                boolean selected = false;
                int tagsId = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            tagsId = a_2.D(parcel, fieldId);
                            break;
                        case '\u0002':
                            selected = a_2.A(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new FlagState(tagsId, selected);
            }
            case 25: {
                String account = null;
                Uri photoUrl = null;
                String idToken = null;
                String serverAuthCode = null;
                String displayName = null;
                String familyName = null;
                String givenName = null;
                ArrayList grantedScopes = null;
                String id = null;
                String email = null;
                long expirationTime = 0;
                int versionCode = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            versionCode = a_2.D(parcel, fieldId);
                            break;
                        case '\u0002':
                            id = a_2.m(parcel, fieldId);
                            break;
                        case '\u0003':
                            idToken = a_2.m(parcel, fieldId);
                            break;
                        case '\u0004':
                            email = a_2.m(parcel, fieldId);
                            break;
                        case '\u0005':
                            displayName = a_2.m(parcel, fieldId);
                            break;
                        case '\u0006':
                            photoUrl = (Uri) a_2.k(parcel, fieldId, Uri.CREATOR);
                            break;
                        case '\u0007':
                            serverAuthCode = a_2.m(parcel, fieldId);
                            break;
                        case '\b':
                            expirationTime = a_2.E(parcel, fieldId);
                            break;
                        case '\n':
                            grantedScopes = a_2.p(parcel, fieldId, Scope.CREATOR);
                            break;
                        case '\u000b':
                            givenName = a_2.m(parcel, fieldId);
                            break;
                        case '\f':
                            familyName = a_2.m(parcel, fieldId);
                            break;
                        case '\t':
                            account = a_2.m(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, account, grantedScopes, givenName, familyName);
            }
            case 26: {
                PendingIntent pendingIntent = null;
                int code = 0;
                int type = 0;
                String message = null;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            code = a_2.D(parcel, fieldId);
                            break;
                        case '\u0002':
                            type = a_2.D(parcel, fieldId);
                            break;
                        case '\u0003':
                            pendingIntent = (PendingIntent) a_2.k(parcel, fieldId, PendingIntent.CREATOR);
                            break;
                        case '\u0004':
                            message = a_2.m(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new PendingAction(code, type, pendingIntent, message);
            }
            case 27: {
                String source = null;
                int kind = 0;
                long timestamp = -1;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            kind = a_2.D(parcel, fieldId);
                            break;
                        case '\u0001':
                            source = a_2.m(parcel, fieldId);
                            break;
                        case '\u0003':
                            timestamp = a_2.E(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new TimedTag(timestamp, kind, source);
            }
            case 28: {
                String type = null;
                int kind = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            kind = a_2.D(parcel, fieldId);
                            break;
                        case '\u0002':
                            type = a_2.m(parcel, fieldId);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new Scope(kind, type);
            }
            default: {
                PendingAction pendingAction = null;
                PendingIntent pendingIntent = null;
                String message = null;
                int status = 0;
                int objectHeader = a_2.L(parcel);
                while (parcel.dataPosition() < objectHeader) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            status = a_2.D(parcel, fieldId);
                            break;
                        case '\u0002':
                            message = a_2.m(parcel, fieldId);
                            break;
                        case '\u0003':
                            pendingIntent = (PendingIntent) a_2.k(parcel, fieldId, PendingIntent.CREATOR);
                            break;
                        case '\u0004':
                            pendingAction = (PendingAction) a_2.k(parcel, fieldId, PendingAction.CREATOR);
                            break;
                        default:
                            a_2.J(parcel, fieldId);
                            break;
                    }
                }
                a_2.r(parcel, objectHeader);
                return new Status(status, message, pendingIntent, pendingAction);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (((ParcelCreator) this).kind) {
            case 0:
                return new ResponseObject[size];
            case 1:
                return new NamePair[size];
            case 2:
                return new ByteData[size];
            case 3:
                return new BooleanData[size];
            case 4:
                return new TermsData[size];
            case 5:
                return new CodeLabel[size];
            case 6:
                return new ByteMessage[size];
            case 7:
                return new DataHolderTD[size];
            case 8:
                return new ResponseConfig[size];
            case 9:
                return new PostMessageId[size];
            case 10:
                return new StringLongPair[size];
            case 11:
                return new StringId[size];
            case 12:
                return new AIId[size];
            case 13:
                return new IntData[size];
            case 14:
                return new StringData[size];
            case 15:
                return new BlobStruct[size];
            case 16:
                return new PairIntegers[size];
            case 17:
                return new ValueWrapper[size];
            case 18:
                return new PairListData[size];
            case 19:
                return new ByteFlagsData[size];
            case 20:
                return new DetailRecord[size];
            case 21:
                return new SetData[size];
            case 22:
                return new SetDataId[size];
            case 23:
                return new ToggleList[size];
            case 24:
                return new FlagState[size];
            case 25:
                return new GoogleSignInAccount[size];
            case 26:
                return new PendingAction[size];
            case 27:
                return new TimedTag[size];
            case 28:
                return new Scope[size];
            default:
                return new Status[size];
        }
    }
}
