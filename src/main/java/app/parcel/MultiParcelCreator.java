/*
 * Rebuilds one of several parcel classes from an Android Parcel, with the class chosen by the
 * `type` number fixed when the creator is built. Types 0 through 28 each map to one class, and any
 * other value falls through to the default branch. Every branch of createFromParcel follows the
 * same shape. It gets a bound from a_2.L, then reads int headers while the parcel's read position
 * is below that bound, dispatches on the header's low 16 bits to fill local fields, and finally
 * calls a_2.r with the same bound before constructing the object. newArray uses the same
 * type-to-class mapping, so both methods of one instance agree on the class they produce.
 */
package app.parcel;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.wearable.AppTheme;
import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.gms.wearable.internal.DataItemAssetParcelable;

import java.util.ArrayList;

/**
 * One {@link Parcelable.Creator} shared by several parcel classes; {@code type} selects the class.
 */
public final class MultiParcelCreator implements Parcelable.Creator {
    /**
     * Selects the class both methods produce. It is final and set only by the constructor, so each
     * instance always yields one class for its whole life. The values are not range-checked: a
     * negative number or anything above 28 selects the default branch in both switches rather than
     * failing.
     */
    public final int type;

    /**
     * Accepts any int. Separate instances with different numbers are needed to serve different
     * classes, since nothing changes `type` after this point.
     */
    public MultiParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Parcelable.Creator entry point for rebuilding an object from a Parcel. The switch picks one
     * branch per type, and each branch returns directly, so exactly one decoding loop runs per
     * call. The returned Object is the concrete class that newArray uses for the same type.
     */
    @Override
    public final Object createFromParcel(Parcel inParcel) {
        // Branch order matters only for readability. Each case is self-contained with its own
        // locals and its own bound, so editing one type's layout cannot affect another type. Keep
        // the class chosen here in step with the class chosen in newArray for the same number.
        switch (type) {
            case 0: {
                // The value from a_2.L is used as the end bound for this object's fields. The loop
                // below stops once dataPosition reaches it, and a_2.r receives it afterwards. It
                // must be obtained before any header is read, because the loop condition depends
                // on it from the first iteration.
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int firstValue = 0;
                int thirdValue = 0;
                TextTripleParcel triple = null;
                int secondValue = 0;
                // If the read position already sits at or past the bound, the body never runs. The
                // object is then built from the initial values: null triple and three zeros.
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    // Each iteration reads one int header and hands the same header to the reader
                    // for that field. The reader therefore always receives the exact header it was
                    // selected by.
                    int param = inParcel.readInt();
                    // Casting to char keeps only the low 16 bits, so the upper half of the header
                    // never influences which field is chosen. For example, a header of 131075 (2 ×
                    // 65536 + 3) selects case 3, just like a header of 3.
                    switch ((char) param) {
                        case 2: {
                            // The nested object is read through TextTripleParcel.CREATOR and cast
                            // to TextTripleParcel. The result therefore depends on whatever that
                            // CREATOR returns for the embedded data.
                            triple = (TextTripleParcel) android.support.v4.media.a_2.k(inParcel, param, TextTripleParcel.CREATOR);
                            break;
                        }
                        case 3: {
                            // Ids 3, 4 and 5 are read with the same a_2.D call but stored in
                            // different locals. The mapping from id to constructor position is
                            // fixed by these assignments, not by the order the locals are declared
                            // in. If an id appears twice, the later value overwrites the earlier
                            // one.
                            firstValue = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 4: {
                            secondValue = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 5: {
                            thirdValue = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        // Ids not listed in this switch, including 0, 1 and anything above 5, are
                        // passed to a_2.J with their header instead of raising an error here. The
                        // loop then continues with the next header.
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                // Runs only after the loop exits, with the same bound the loop used. Moving it
                // before or inside the loop would change the point at which it sees the parcel's
                // position.
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // The argument order differs from the declaration order of the locals. firstValue
                // comes from id 3, secondValue from id 4 and thirdValue from id 5. Reordering
                // these arguments would silently swap values, because all three are ints.
                return new TextTripleEntryParcel(triple, firstValue, secondValue, thirdValue);
            }
            case 1: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                // All three strings start as null, so any id missing from the parcel reaches the
                // constructor as null rather than as an empty string.
                String title = null;
                String text = null;
                String url = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            title = android.support.v4.media.a_2.m(inParcel, param);
                            break;
                        }
                        case 3: {
                            text = android.support.v4.media.a_2.m(inParcel, param);
                            break;
                        }
                        case 4: {
                            url = android.support.v4.media.a_2.m(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // The constructor arguments follow id order: id 2 goes to title, id 3 to text and
                // id 4 to url. An absent id leaves its argument null, as noted above.
                return new TextTripleParcel(title, text, url);
            }
            case 2: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                // Types 2, 4 and 5 share this exact layout, a single int under id 2 that defaults
                // to 0. They differ only in the class constructed at the end, so a change to one
                // layout does not carry over to the others.
                int capability = 0;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            capability = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // When id 2 is absent, the object is built with 0, which cannot be told apart from
                // an explicit 0 in the parcel.
                return new SingleIntParcel(capability);
            }
            case 3: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                boolean z = false;
                String str = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        // Unlike types 0 to 2, this layout starts at id 1. Id 1 holds the string
                        // and id 2 holds the boolean, which defaults to false when absent.
                        case 1: {
                            str = android.support.v4.media.a_2.m(inParcel, param);
                            break;
                        }
                        case 2: {
                            z = android.support.v4.media.a_2.A(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // The string comes first and the flag second. Type 7 builds its list element by
                // element through FlaggedStringParcel.CREATOR, so this layout is also what those
                // list entries carry.
                return new FlaggedStringParcel(str, z);
            }
            case 4: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int capability = 0;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            capability = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // Same single-int layout as type 2. Only the constructed class differs.
                return new SingleIntResultParcel(capability);
            }
            case 5: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int capability = 0;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            capability = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // Same single-int layout as types 2 and 4. Only the constructed class differs.
                return new SingleIntStatusParcel(capability);
            }
            case 6: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int requiredByteMask = 0;
                String logMessage = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 1: {
                            // Id 1 is the int and id 2 is the string. The defaults are 0 and null,
                            // and the constructor receives them in that same order.
                            requiredByteMask = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 2: {
                            logMessage = android.support.v4.media.a_2.m(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new IntStringParcel(requiredByteMask, logMessage);
            }
            case 7: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                boolean b1 = false;
                boolean b2 = false;
                boolean b3 = false;
                boolean b4 = false;
                ArrayList listData = null;
                String str = null;
                Long l = null;
                // The largest layout, with eight fields on ids 1 to 8. The int and the four
                // booleans default to 0 and false, while the list, the string and the Long default
                // to null, so any subset of ids may be missing.
                int capability = 0;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 1: {
                            capability = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 2: {
                            // Ids 2 to 5 fill b1 to b4 in order. The constructor receives them in
                            // that same order right after the int, so swapping two of these cases
                            // would swap the flags without any type error.
                            b1 = android.support.v4.media.a_2.A(inParcel, param);
                            break;
                        }
                        case 3: {
                            b2 = android.support.v4.media.a_2.A(inParcel, param);
                            break;
                        }
                        case 4: {
                            b3 = android.support.v4.media.a_2.A(inParcel, param);
                            break;
                        }
                        case 5: {
                            b4 = android.support.v4.media.a_2.A(inParcel, param);
                            break;
                        }
                        case 6: {
                            // The list is built through FlaggedStringParcel.CREATOR, so each
                            // element follows the type-3 layout of a string on id 1 and a flag on
                            // id 2. The raw ArrayList is passed straight to the constructor.
                            listData = android.support.v4.media.a_2.p(inParcel, param, FlaggedStringParcel.CREATOR);
                            break;
                        }
                        case 7: {
                            str = android.support.v4.media.a_2.m(inParcel, param);
                            break;
                        }
                        case 8: {
                            // The Long field is optional in two ways: it stays null if id 8 never
                            // appears, and it is also set to null when a_2.F returns 0. Only a
                            // nonzero result leads to reading a long. That keeps "absent" distinct
                            // from a stored 0L.
                            int length = android.support.v4.media.a_2.F(inParcel, param);
                            if (length == 0) {
                                l = null;
                                break;
                            }
                            // a_2.O is called with the value from a_2.F and 8 before the long is
                            // read. The long is then taken directly with Parcel.readLong and boxed
                            // through Long.valueOf.
                            android.support.v4.media.a_2.O(inParcel, length, 8);
                            l = Long.valueOf(inParcel.readLong());
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // The constructor order is the int, the four flags, the list, the string and then
                // the Long. The order matches ids 1 through 8 exactly.
                return new FlagSetParcel(capability, b1, b2, b3, b4, listData, str, l);
            }
            case 8: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                // Two strings on ids 2 and 3, both defaulting to null. The result is the
                // DataItemAssetParcelable class from the wearable library rather than a class of
                // this package.
                String str = null;
                String str2 = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            str = android.support.v4.media.a_2.m(inParcel, param);
                            break;
                        }
                        case 3: {
                            str2 = android.support.v4.media.a_2.m(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // The first constructor argument comes from id 2 and the second from id 3.
                return new DataItemAssetParcelable(str, str2);
            }
            case 9: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                Uri uri = null;
                Bundle bundle = null;
                byte[] bArr = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            // The Uri is read through the platform's Uri.CREATOR and cast. Id 3
                            // has no case in this layout, so a header with id 3 goes to the
                            // default branch like any unknown id.
                            uri = (Uri) android.support.v4.media.a_2.k(inParcel, param, Uri.CREATOR);
                            break;
                        }
                        case 4: {
                            // Id 4 yields a Bundle through a_2.i and id 5 yields a byte array
                            // through a_2.j. Either stays null when its id is missing.
                            bundle = android.support.v4.media.a_2.i(inParcel, param);
                            break;
                        }
                        case 5: {
                            bArr = android.support.v4.media.a_2.j(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // The constructor takes the Uri, the Bundle and the bytes in id order 2, 4, 5.
                // Type 25 embeds this same class through UriDataParcel.CREATOR.
                return new UriDataParcel(uri, bundle, bArr);
            }
            case 10: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                int capability = 0;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            capability = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // Two ints, id 2 then id 3, passed in that order. With an empty field region both
                // are 0.
                return new IntPairParcel(versionCode, capability);
            }
            case 11: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                byte[] bArr = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        // The only field is the byte array on id 1. Types 27 and 28 embed this
                        // class through ByteArrayParcel.CREATOR, one instance and a list
                        // respectively.
                        case 1: {
                            bArr = android.support.v4.media.a_2.j(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new ByteArrayParcel(bArr);
            }
            case 12: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                // Here `param` holds the decoded int from id 2, while `param2` is the header. This
                // is the reverse of the naming in the other branches, so take care when copying
                // code between cases.
                int param = 0;
                ArrayList listData = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param2 = inParcel.readInt();
                    switch ((char) param2) {
                        case 2: {
                            param = android.support.v4.media.a_2.D(inParcel, param2);
                            break;
                        }
                        case 3: {
                            // The list elements are built through EntryParcel.CREATOR. Type 15
                            // reads a single EntryParcel through that same CREATOR.
                            listData = android.support.v4.media.a_2.p(inParcel, param2, EntryParcel.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param2);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // The list is passed first and the int second, which is the reverse of id order.
                // ListEntryResponse and ByteArrayListResponse use the same list-first order.
                return new EntryListResponse(listData, param);
            }
            case 13: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                AppTheme appTheme = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            // The theme comes through the wearable library's AppTheme.CREATOR and
                            // stays null if id 3 is absent. The int on id 2 goes first to the
                            // constructor.
                            appTheme = (AppTheme) android.support.v4.media.a_2.k(inParcel, param, AppTheme.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new AppThemeResponse(versionCode, appTheme);
            }
            case 14: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int capability = 0;
                boolean z1 = false;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 1: {
                            // Id 1 is the int and id 2 is the flag. This is the same id pairing as
                            // the type-3 string-and-flag layout, but with an int in place of the
                            // string.
                            capability = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 2: {
                            z1 = android.support.v4.media.a_2.A(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new IntFlagParcel(capability, z1);
            }
            case 15: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                EntryParcel entry = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            // A single EntryParcel on id 3, read through the same CREATOR that
                            // type 12 uses for each list element.
                            entry = (EntryParcel) android.support.v4.media.a_2.k(inParcel, param, EntryParcel.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new EntryResponse(versionCode, entry);
            }
            case 16: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                ParcelFileDescriptor parcelFileDescriptor = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            // Types 16, 17 and the default branch decode an identical layout: an
                            // int on id 2 and a ParcelFileDescriptor on id 3 read through the
                            // platform's CREATOR. Which class results depends only on `type`.
                            parcelFileDescriptor = (ParcelFileDescriptor) android.support.v4.media.a_2.k(inParcel, param, ParcelFileDescriptor.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // A missing id 3 leaves the descriptor null, so callers of this class must allow a
                // null descriptor.
                return new DescriptorResponse(versionCode, parcelFileDescriptor);
            }
            case 17: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                ParcelFileDescriptor parcelFileDescriptor = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            parcelFileDescriptor = (ParcelFileDescriptor) android.support.v4.media.a_2.k(inParcel, param, ParcelFileDescriptor.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // Same decoded fields as type 16, but a different class is returned.
                return new DescriptorResult(versionCode, parcelFileDescriptor);
            }
            case 18: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                boolean z = false;
                int statusCode = 0;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            // Types 18 and 20 share this layout: an int on id 2 and a flag on id
                            // 3. The flag is declared first among the locals but passed second.
                            statusCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            z = android.support.v4.media.a_2.A(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // Built with the int and then the flag. For example, a parcel holding only id 3 as
                // true yields status 0 with flag true.
                return new StatusFlagResponse(statusCode, z);
            }
            case 19: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                boolean z1 = false;
                boolean z2 = false;
                int errorCode = 0;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            // An int on id 2 followed by two flags on ids 3 and 4. The flags are
                            // passed to the constructor in id order after the int.
                            errorCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            z1 = android.support.v4.media.a_2.A(inParcel, param);
                            break;
                        }
                        case 4: {
                            z2 = android.support.v4.media.a_2.A(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new StatusTwoFlagsResponse(errorCode, z1, z2);
            }
            case 20: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                boolean z = false;
                int statusCode = 0;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            statusCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            z = android.support.v4.media.a_2.A(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // Same fields as type 18, but a different class is returned.
                return new StatusFlagResult(statusCode, z);
            }
            case 21: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                String message = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            // Types 21 and 26 share this layout: an int on id 2 and a string on id
                            // 3, with the string null when absent.
                            message = android.support.v4.media.a_2.m(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new StatusStringResponse(versionCode, message);
            }
            case 22: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                ConnectionConfiguration config = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            // The configuration is read through the wearable library's
                            // ConnectionConfiguration.CREATOR and cast. Type 23 reads an array of
                            // the same class.
                            config = (ConnectionConfiguration) android.support.v4.media.a_2.k(inParcel, param, ConnectionConfiguration.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new ConnectionConfigResponse(versionCode, config);
            }
            case 23: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                ConnectionConfiguration[] connectionConfigurationArr = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            // a_2.o is given ConnectionConfiguration.CREATOR and its result is
                            // cast to ConnectionConfiguration[]. The array stays null when id 3 is
                            // missing.
                            connectionConfigurationArr = (ConnectionConfiguration[]) android.support.v4.media.a_2.o(inParcel, param, ConnectionConfiguration.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new ConnectionConfigsResponse(versionCode, connectionConfigurationArr);
            }
            case 24: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                ArrayList listData = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            // The list is built through ListEntryParcel.CREATOR and passed ahead
                            // of the int from id 2.
                            listData = android.support.v4.media.a_2.p(inParcel, param, ListEntryParcel.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new ListEntryResponse(listData, versionCode);
            }
            case 25: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                UriDataParcel msgObj = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            // The nested object is the type-9 class, read through
                            // UriDataParcel.CREATOR, so its own fields follow the Uri, Bundle and
                            // bytes layout on ids 2, 4 and 5.
                            msgObj = (UriDataParcel) android.support.v4.media.a_2.k(inParcel, param, UriDataParcel.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new UriDataResponse(versionCode, msgObj);
            }
            case 26: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                String message = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            message = android.support.v4.media.a_2.m(inParcel, param);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                // Same fields as type 21, but a different class is returned.
                return new StatusStringResult(versionCode, message);
            }
            case 27: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                ByteArrayParcel byteArrayHolder = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 1: {
                            // Types 27 and 28 start their ids at 1 rather than 2. The int is on id
                            // 1 and the payload on id 2, so a header with id 3 is unknown here.
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 2: {
                            // Reads one ByteArrayParcel, the type-11 class whose only field is
                            // bytes on id 1.
                            byteArrayHolder = (ByteArrayParcel) android.support.v4.media.a_2.k(inParcel, param, ByteArrayParcel.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new ByteArrayResponse(versionCode, byteArrayHolder);
            }
            case 28: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                ArrayList listData = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 1: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 2: {
                            // A list of ByteArrayParcel elements on id 2. It is passed before the
                            // int, matching the list-first order of types 12 and 24.
                            listData = android.support.v4.media.a_2.p(inParcel, param, ByteArrayParcel.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new ByteArrayListResponse(listData, versionCode);
            }
            // Reached for every type outside 0 to 28. It decodes the same int and descriptor
            // layout as types 16 and 17 but returns FileDescriptorResponse. An unexpected type
            // value therefore produces this class rather than an exception.
            default: {
                int outerDataStartOffset = android.support.v4.media.a_2.L(inParcel);
                int versionCode = 0;
                ParcelFileDescriptor parcelFileDescriptor = null;
                while (inParcel.dataPosition() < outerDataStartOffset) {
                    int param = inParcel.readInt();
                    switch ((char) param) {
                        case 2: {
                            versionCode = android.support.v4.media.a_2.D(inParcel, param);
                            break;
                        }
                        case 3: {
                            parcelFileDescriptor = (ParcelFileDescriptor) android.support.v4.media.a_2.k(inParcel, param, ParcelFileDescriptor.CREATOR);
                            break;
                        }
                        default: {
                            android.support.v4.media.a_2.J(inParcel, param);
                            break;
                        }
                    }
                }
                android.support.v4.media.a_2.r(inParcel, outerDataStartOffset);
                return new FileDescriptorResponse(versionCode, parcelFileDescriptor);
            }
        }
    }

    /**
     * Parcelable.Creator array factory. It returns an array whose runtime element type matches the
     * class createFromParcel builds for the same type, so arrays of parcels from this creator can
     * hold its results.
     */
    @Override
    public final Object[] newArray(int length) {
        // Each case returns a fresh array of `length` null slots. A length of 0 gives an empty
        // array, and a negative length throws NegativeArraySizeException from the array
        // allocation.
        switch (type) {
            case 0:
                return new TextTripleEntryParcel[length];
            case 1:
                return new TextTripleParcel[length];
            case 2:
                return new SingleIntParcel[length];
            case 3:
                return new FlaggedStringParcel[length];
            case 4:
                return new SingleIntResultParcel[length];
            case 5:
                return new SingleIntStatusParcel[length];
            case 6:
                return new IntStringParcel[length];
            case 7:
                return new FlagSetParcel[length];
            case 8:
                return new DataItemAssetParcelable[length];
            case 9:
                return new UriDataParcel[length];
            case 10:
                return new IntPairParcel[length];
            case 11:
                return new ByteArrayParcel[length];
            case 12:
                return new EntryListResponse[length];
            case 13:
                return new AppThemeResponse[length];
            case 14:
                return new IntFlagParcel[length];
            case 15:
                return new EntryResponse[length];
            case 16:
                return new DescriptorResponse[length];
            case 17:
                return new DescriptorResult[length];
            case 18:
                return new StatusFlagResponse[length];
            case 19:
                return new StatusTwoFlagsResponse[length];
            case 20:
                return new StatusFlagResult[length];
            case 21:
                return new StatusStringResponse[length];
            case 22:
                return new ConnectionConfigResponse[length];
            case 23:
                return new ConnectionConfigsResponse[length];
            case 24:
                return new ListEntryResponse[length];
            case 25:
                return new UriDataResponse[length];
            case 26:
                return new StatusStringResult[length];
            case 27:
                return new ByteArrayResponse[length];
            case 28:
                return new ByteArrayListResponse[length];
            // Mirrors the default branch of createFromParcel, so any unlisted type gets
            // FileDescriptorResponse arrays, which are consistent with the objects that branch
            // decodes.
            default:
                return new FileDescriptorResponse[length];
        }
    }
}
