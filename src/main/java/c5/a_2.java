/*
 * Presents a fixed array of enum constants as an immutable random-access list. Size is the array
 * length and get bounds-checks before reading a slot, while contains, indexOf and lastIndexOf
 * never scan: they take the element's ordinal as the only candidate index.
 */
package c5;

import android.support.v4.media.d_2;

import java.io.Serializable;
import java.util.RandomAccess;

import app.credentials.Checks;

import w4.c_2;

// Read-only list over an enum's values; lookups go by ordinal and identity.
public final class a_2 extends c_2 implements RandomAccess, Serializable {
   /**
    * Lookups succeed only for a constant stored at the index equal to its ordinal, so a constant
    * placed anywhere else is reported absent.
    */
   public final Enum[] d;

   public a_2(Enum[] d) {
      super(0);
      this.d = d;
   }

   @Override
   public final int c() {
      return this.d.length;
   }

   @Override
   public final boolean contains(Object element) {
      if (element instanceof Enum) {
         Enum entry = (Enum) element;
         int ordinal = entry.ordinal();
         Enum found;
         // A constant of a larger enum, say ordinal 5 against three entries, gets null here
         // instead of an index error, and so is not contained.
         if (ordinal >= 0) {
            Enum[] entries = this.d;
            if (ordinal < entries.length) {
               found = entries[ordinal];
            } else {
               found = null;
            }
         } else {
            found = null;
         }
         if (found == entry) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final Object get(int index) {
      Enum[] entries = this.d;
      int size = entries.length;
      if (index >= 0 && index < size) {
         return entries[index];
      }
      // An out-of-range index, e.g. 3 on a three-entry list, is reported as "index: 3, size: 3"
      // through Checks.failIndex.
      Checks.failIndex(d_2.k("index: ", index, ", size: ", size));
      return null;
   }

   @Override
   public final int indexOf(Object element) {
      if (!(element instanceof Enum)) {
         return -1;
      }
      Enum entry = (Enum) element;
      int ordinal = entry.ordinal();
      Enum found;
      if (ordinal >= 0) {
         Enum[] entries = this.d;
         if (ordinal < entries.length) {
            found = entries[ordinal];
         } else {
            found = null;
         }
      } else {
         found = null;
      }
      if (found == entry) {
         return ordinal;
      }
      return -1;
   }

   @Override
   public final int lastIndexOf(Object element) {
      if (!(element instanceof Enum)) {
         return -1;
      }
      Enum entry = (Enum) element;
      int ordinal = entry.ordinal();
      Enum found;
      if (ordinal >= 0) {
         Enum[] entries = this.d;
         if (ordinal < entries.length) {
            found = entries[ordinal];
         } else {
            found = null;
         }
      } else {
         found = null;
      }
      if (found == entry) {
         // Each constant can sit only at its ordinal, so this always gives the same answer as
         // indexOf.
         return ordinal;
      }
      return -1;
   }
}
