/*
 * Rebuilds this package's parcelable value objects from an android.os.Parcel. One creator instance
 * serves every type, and its integer kind picks both the field layout read and the array type
 * allocated. For each kind, createFromParcel takes an end bound from a_2.d0 and loops while the
 * parcel position is below it. Each pass reads an int header and dispatches on its low 16 bits to
 * an a_2 call whose result fills the matching local; ids it does not know go to a_2.Q. After the
 * loop a_2.t gets the same bound, and the collected locals go to that kind's constructor. newArray
 * maps each kind to an array of the same type, so the two switches must stay in step.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import android.support.v4.media.a_2;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.gms.wearable.Term;

import java.util.ArrayList;

/**
 * Shared creator for the parcelable types of this package; {@code kind} selects which type is read.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Fixed at construction, so a given instance always builds the same type. Values 0 to 28 each
     * have their own case. Every other value, negative ones included, falls to the default branch
     * in both methods and so means ByteFlagHolder.
     */
    public final int kind;

    /**
     * Any int is accepted without a range check. For example, new ParcelCreator(99) is not
     * rejected: it reads the ByteFlagHolder layout and allocates ByteFlagHolder arrays.
     */
    public ParcelCreator(int i) {
        this.kind = i;
    }

    /**
     * Every branch has the same shape: take a bound, default the locals, loop over headers, call
     * a_2.t, construct. Adding a field means adding a case label and a local in the right branch.
     * Field ids only mean something inside one kind: id 2 is an int code in kind 0 but a String
     * text in kind 18, and id 1 is a field only in some kinds.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every block ends in a return, so there is no fall-through between kinds. Writing default
        // first does not change which block runs; Java picks it only when no case label matches.
        switch(this.kind) {
            // Reached only when kind is none of 0 to 28, for example 29 or -1. The two byte
            // fields, number at id 2 and flag at id 3, both come from a_2.G.
            default:
                {
                    // The returned value is used only as the exclusive upper limit for
                    // dataPosition and is then handed to a_2.t. The loop stops as soon as the
                    // position reaches or passes it.
                    int end = a_2.d0(parcel);
                    // Each local starts at null or 0 before the loop, so a field whose id never
                    // appears reaches the constructor with that default. An empty section gives
                    // ByteFlagHolder(0, 0, null).
                    String label = null;
                    byte number = 0;
                    byte flag = 0;
                    // The loop does not count fields; it runs on position alone. The ids can
                    // therefore arrive in any order. If an id repeats, the later assignment
                    // overwrites the earlier value, because each case just assigns.
                    while (parcel.dataPosition() < end) {
                        // Parcel.readInt moves the position forward by four bytes, so every pass
                        // advances even before the field call runs.
                        int i = parcel.readInt();
                        // The (char) cast keeps only the low 16 bits of the header. A header of
                        // 0x00080004 therefore selects case 4 whatever its upper half holds, while
                        // the full value i is still passed to each a_2 call.
                        switch ((char) i) {
                            case 2:
                                // The a_2.G result is a byte, so number and flag are stored
                                // without widening. Swapping ids 2 and 3 in the writer would swap
                                // the two values silently, since both have the same type.
                                number = a_2.G(parcel, i);
                                break;
                            case 3:
                                flag = a_2.G(parcel, i);
                                break;
                            case 4:
                                label = a_2.o(parcel, i);
                                break;
                            // An id this kind does not list, such as 1 or 5 here, is assigned to
                            // no local. It goes to a_2.Q together with its header, and the loop
                            // then continues with the next header.
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    // Called once, only after the loop has exited, with the same bound taken at
                    // the start of this block. It runs before the constructor in every branch.
                    a_2.t(parcel, end);
                    // The argument order (number, flag, label) follows ids 2, 3 and 4.
                    return new ByteFlagHolder(number, flag, label);

                }
            // Kind 0 reads an int code at id 2 and a boolean from a_2.F at id 3. An empty section
            // gives StatusFlag(0, false).
            case 0:
                {
                    int end = a_2.d0(parcel);
                    int code = 0;
                    boolean active = false;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                code = a_2.I(parcel, i);
                                break;
                            case 3:
                                active = a_2.F(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new StatusFlag(code, active);

                }
            case 1:
                {
                    int end = a_2.d0(parcel);
                    int number = 0;
                    String name = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                number = a_2.I(parcel, i);
                                break;
                            case 3:
                                name = a_2.o(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    // Kind 1 reads an int at id 2 and a String at id 3. Kinds 6, 11 and 21 use the
                    // same layout, so only the creator's kind decides which type comes out.
                    return new NamedCode(number, name);

                }
            case 2:
                {
                    int end = a_2.d0(parcel);
                    int count = 0;
                    ConnectionConfiguration config = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                count = a_2.I(parcel, i);
                                break;
                            case 3:
                                // The nested value is built through
                                // ConnectionConfiguration.CREATOR and cast back. If id 3 never
                                // appears, config stays null and ConfigHolder gets (count, null).
                                config = (ConnectionConfiguration) a_2.k(parcel, i, ConnectionConfiguration.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new ConfigHolder(count, config);

                }
            case 3:
                {
                    int end = a_2.d0(parcel);
                    ConnectionConfiguration[] configs = null;
                    int rc = 0;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                rc = a_2.I(parcel, i);
                                break;
                            case 3:
                                // Kind 3 takes a whole array rather than a single object, using
                                // a_2.q with the same CREATOR. The result is cast to
                                // ConnectionConfiguration[] and stays null when id 3 is absent.
                                configs = (ConnectionConfiguration[]) a_2.q(parcel, i, ConnectionConfiguration.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new ConfigArrayHolder(rc, configs);

                }
            case 4:
                {
                    int end = a_2.d0(parcel);
                    ArrayList entries = null;
                    int rc = 0;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                rc = a_2.I(parcel, i);
                                break;
                            case 3:
                                // The raw ArrayList is built with NamedFlagHolder.CREATOR, so its
                                // elements are of the same type kind 18 constructs.
                                entries = a_2.r(parcel, i, NamedFlagHolder.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    // The constructor takes the list first and rc second, the reverse of the id
                    // order 2 then 3.
                    return new ItemListHolder(entries, rc);

                }
            case 5:
                {
                    int end = a_2.d0(parcel);
                    int count = 0;
                    OptionConfig opt = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                count = a_2.I(parcel, i);
                                break;
                            case 3:
                                // Kind 22 has the same layout, an int at id 2 and an OptionConfig
                                // at id 3, but builds OptionWrapper. Only the kind tells the two
                                // apart.
                                opt = (OptionConfig) a_2.k(parcel, i, OptionConfig.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new OptionHolder(count, opt);

                }
            case 6:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    String name = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                rc = a_2.I(parcel, i);
                                break;
                            case 3:
                                name = a_2.o(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    // An empty section gives LabelHolder(0, null).
                    return new LabelHolder(rc, name);

                }
            case 7:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    PayloadConfig info = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            // Numbering starts at 1 in this kind. rc is id 1 and the PayloadConfig
                            // is id 2, so a header with id 2 here is handed to a_2.k with
                            // PayloadConfig.CREATOR rather than read as an int.
                            case 1:
                                rc = a_2.I(parcel, i);
                                break;
                            case 2:
                                info = (PayloadConfig) a_2.k(parcel, i, PayloadConfig.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new PayloadHolder(rc, info);

                }
            case 8:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    ArrayList entries = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 1:
                                rc = a_2.I(parcel, i);
                                break;
                            case 2:
                                // Kind 8 uses the same id 1 and id 2 numbering as kind 7, but id 2
                                // yields an ArrayList built with PayloadConfig.CREATOR instead of
                                // one object. The list goes first to the constructor.
                                entries = a_2.r(parcel, i, PayloadConfig.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new PayloadListHolder(entries, rc);

                }
            case 9:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    ParcelFileDescriptor fd = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                rc = a_2.I(parcel, i);
                                break;
                            case 3:
                                // The descriptor is built through ParcelFileDescriptor.CREATOR.
                                // When id 3 is missing, DescriptorHolder receives null for it.
                                fd = (ParcelFileDescriptor) a_2.k(parcel, i, ParcelFileDescriptor.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new DescriptorHolder(rc, fd);

                }
            case 10:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    NamedFlagHolder entry = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                rc = a_2.I(parcel, i);
                                break;
                            case 3:
                                // Kind 10 reads a single NamedFlagHolder at id 3, where kind 4
                                // reads a list of the same type.
                                entry = (NamedFlagHolder) a_2.k(parcel, i, NamedFlagHolder.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new EntryHolder(rc, entry);

                }
            case 11:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    String text = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                rc = a_2.I(parcel, i);
                                break;
                            case 3:
                                // Same int and String layout as kinds 1, 6 and 21. It yields
                                // TextHolder.
                                text = a_2.o(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new TextHolder(rc, text);

                }
            // Here offset is id 1, length is id 2 and the byte array from a_2.j is id 3. Kind 25
            // reads the identical layout into TaggedBytesHolder.
            case 12:
                {
                    int end = a_2.d0(parcel);
                    byte[] data = null;
                    int offset = 0;
                    int length = 0;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 1:
                                offset = a_2.I(parcel, i);
                                break;
                            case 2:
                                length = a_2.I(parcel, i);
                                break;
                            case 3:
                                data = a_2.j(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    // The values are forwarded as read, in the order (data, offset, length). Ids
                    // arriving as 3, 1, 2 give the same object as 1, 2, 3.
                    return new BytesHolder(data, offset, length);

                }
            case 13:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    boolean state = false;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 1:
                                rc = a_2.I(parcel, i);
                                break;
                            case 2:
                                // Numbering starts at 1: the int is id 1 and the boolean from
                                // a_2.F is id 2. An empty section gives FlagStateHolder(0, false).
                                state = a_2.F(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new FlagStateHolder(rc, state);

                }
            case 14:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    ArrayList terms = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 1:
                                rc = a_2.I(parcel, i);
                                break;
                            case 2:
                                // The list is built with Term.CREATOR, and it precedes rc in the
                                // TermListHolder constructor.
                                terms = a_2.r(parcel, i, Term.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new TermListHolder(terms, rc);

                }
            case 15:
                {
                    int end = a_2.d0(parcel);
                    String text = null;
                    int code = 0;
                    int extra = 0;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 1:
                                // The String comes at id 1 here, yet it is the last constructor
                                // argument. An empty section gives CodedTextHolder(0, 0, null).
                                text = a_2.o(parcel, i);
                                break;
                            case 2:
                                code = a_2.I(parcel, i);
                                break;
                            case 3:
                                extra = a_2.I(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new CodedTextHolder(code, extra, text);

                }
            case 16:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    String key = null;
                    byte[] data = null;
                    String type = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                rc = a_2.I(parcel, i);
                                break;
                            case 3:
                                // Both key at id 3 and type at id 5 are Strings from a_2.o. A
                                // writer that swapped those ids would swap the two values without
                                // any type error.
                                key = a_2.o(parcel, i);
                                break;
                            case 4:
                                // The byte array at id 4 sits between the two Strings in both id
                                // order and constructor order.
                                data = a_2.j(parcel, i);
                                break;
                            case 5:
                                type = a_2.o(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new KeyedBytesHolder(rc, key, data, type);

                }
            case 17:
                {
                    int end = a_2.d0(parcel);
                    String text = null;
                    DataHolder holder = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 1:
                                text = a_2.o(parcel, i);
                                break;
                            case 2:
                                // Kind 17 has no int field. The String is id 1 and the DataHolder,
                                // built through DataHolder.CREATOR, is id 2.
                                holder = (DataHolder) a_2.k(parcel, i, DataHolder.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new DataHolderWrapper(text, holder);

                }
            case 18:
                {
                    int end = a_2.d0(parcel);
                    int count = 0;
                    String text = null;
                    String name = null;
                    boolean state = false;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                // The ids run text 2, name 3, count 4, state 5. The constructor
                                // instead takes count first: (count, text, name, state).
                                text = a_2.o(parcel, i);
                                break;
                            case 3:
                                name = a_2.o(parcel, i);
                                break;
                            case 4:
                                count = a_2.I(parcel, i);
                                break;
                            case 5:
                                state = a_2.F(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new NamedFlagHolder(count, text, name, state);

                }
            case 19:
                {
                    int end = a_2.d0(parcel);
                    int major = 0;
                    FieldConfig config = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                major = a_2.I(parcel, i);
                                break;
                            case 3:
                                // The nested FieldConfig comes through its own CREATOR and stays
                                // null if id 3 is absent. FieldHolder then gets (major, null).
                                config = (FieldConfig) a_2.k(parcel, i, FieldConfig.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new FieldHolder(major, config);

                }
            case 20:
                {
                    int end = a_2.d0(parcel);
                    String name = null;
                    String value = null;
                    long time = 0L;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                name = a_2.o(parcel, i);
                                break;
                            case 3:
                                value = a_2.o(parcel, i);
                                break;
                            case 4:
                                // The long from a_2.J at id 4 defaults to 0L. Kind 28 reads lists
                                // of the TimedLabelHolder objects built here.
                                time = a_2.J(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new TimedLabelHolder(name, value, time);

                }
            case 21:
                {
                    int end = a_2.d0(parcel);
                    int count = 0;
                    String name = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                count = a_2.I(parcel, i);
                                break;
                            case 3:
                                name = a_2.o(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    // Same int and String layout as kind 1. It yields CountedTextHolder.
                    return new CountedTextHolder(count, name);

                }
            case 22:
                {
                    int end = a_2.d0(parcel);
                    int code = 0;
                    OptionConfig entry = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                code = a_2.I(parcel, i);
                                break;
                            case 3:
                                // Identical in layout to kind 5; see the note there.
                                entry = (OptionConfig) a_2.k(parcel, i, OptionConfig.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new OptionWrapper(code, entry);

                }
            case 23:
                {
                    int end = a_2.d0(parcel);
                    int n = 0;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                // Only id 2 is recognised; every other id goes to a_2.Q. An empty
                                // section gives CountHolder(0). Kind 27 reads the same single-int
                                // layout into SingleCountHolder.
                                n = a_2.I(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new CountHolder(n);

                }
            case 24:
                {
                    int end = a_2.d0(parcel);
                    String value = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 1:
                                // The only field is a String at id 1. A header with id 2 is not a
                                // field in this kind and is passed to a_2.Q.
                                value = a_2.o(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new SingleTextHolder(value);

                }
            case 25:
                {
                    int end = a_2.d0(parcel);
                    int offset = 0;
                    int length = 0;
                    byte[] data = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 1:
                                offset = a_2.I(parcel, i);
                                break;
                            case 2:
                                length = a_2.I(parcel, i);
                                break;
                            case 3:
                                data = a_2.j(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    // Same ids and locals as kind 12, and the constructor order is again (data,
                    // offset, length).
                    return new TaggedBytesHolder(data, offset, length);

                }
            case 26:
                {
                    int end = a_2.d0(parcel);
                    int left = 0;
                    int right = 0;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                // Both values are ints at ids 2 and 3, so swapped ids in the
                                // writer would swap left and right silently.
                                left = a_2.I(parcel, i);
                                break;
                            case 3:
                                right = a_2.I(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new PairHolder(left, right);

                }
            case 27:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                rc = a_2.I(parcel, i);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    // Same layout as kind 23.
                    return new SingleCountHolder(rc);

                }
            case 28:
                {
                    int end = a_2.d0(parcel);
                    int rc = 0;
                    // Declared with the int literal 0, which widens to 0L, so a missing id 3
                    // leaves the stamp at zero.
                    long stamp = 0;
                    ArrayList items = null;
                    while (parcel.dataPosition() < end) {
                        int i = parcel.readInt();
                        switch ((char) i) {
                            case 2:
                                rc = a_2.I(parcel, i);
                                break;
                            case 3:
                                stamp = a_2.J(parcel, i);
                                break;
                            case 4:
                                // The list is built with TimedLabelHolder.CREATOR. The constructor
                                // order (rc, stamp, items) follows ids 2, 3 and 4.
                                items = a_2.r(parcel, i, TimedLabelHolder.CREATOR);
                                break;
                            default:
                                a_2.Q(parcel, i);
                                break;
                        }
                    }
                    a_2.t(parcel, end);
                    return new TimedListHolder(rc, stamp, items);

                }
        }

    }

    /**
     * The length i is used as given. Each case must name the same type createFromParcel returns
     * for that kind: storing a NamedCode into a PayloadHolder[] would throw ArrayStoreException.
     */
    @Override
    public final Object[] newArray(int i) {
        // The case order here differs from createFromParcel, but only the labels matter. When
        // adding a kind, add matching cases in both switches.
        switch(this.kind) {
            case 7:
                return new PayloadHolder[i];
            case 1:
                return new NamedCode[i];
            case 27:
                return new SingleCountHolder[i];
            case 13:
                return new FlagStateHolder[i];
            case 6:
                return new LabelHolder[i];
            case 11:
                return new TextHolder[i];
            case 5:
                return new OptionHolder[i];
            case 12:
                return new BytesHolder[i];
            case 24:
                return new SingleTextHolder[i];
            case 21:
                return new CountedTextHolder[i];
            case 4:
                return new ItemListHolder[i];
            case 10:
                return new EntryHolder[i];
            case 18:
                return new NamedFlagHolder[i];
            case 3:
                return new ConfigArrayHolder[i];
            case 19:
                return new FieldHolder[i];
            case 8:
                return new PayloadListHolder[i];
            case 28:
                return new TimedListHolder[i];
            case 23:
                return new CountHolder[i];
            case 9:
                return new DescriptorHolder[i];
            case 20:
                return new TimedLabelHolder[i];
            case 15:
                return new CodedTextHolder[i];
            case 22:
                return new OptionWrapper[i];
            case 2:
                return new ConfigHolder[i];
            case 16:
                return new KeyedBytesHolder[i];
            case 17:
                return new DataHolderWrapper[i];
            case 26:
                return new PairHolder[i];
            case 25:
                return new TaggedBytesHolder[i];
            case 0:
                return new StatusFlag[i];
            case 14:
                return new TermListHolder[i];
            // Mirrors the default in createFromParcel. Any kind outside 0 to 28 yields
            // ByteFlagHolder arrays, matching the objects that branch creates.
            default:
                return new ByteFlagHolder[i];
        }

    }
}
