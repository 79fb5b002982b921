/*
 * Value object pairing a sequence number with a source string and a reading string. Both strings
 * are compared with equals, so they must be non-null. toString returns a fixed placeholder, so
 * reading values are never printed.
 */
package app.clearall;

public final class NightscoutReading {
   public final int sequence;
   public final String source;
   public final String reading;

   public NightscoutReading(int sequence, String source, String reading) {
      this.sequence = sequence;
      this.source = source;
      this.reading = reading;
   }

   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         label41: {
            if (other instanceof NightscoutReading) {
               NightscoutReading entry = (NightscoutReading)other;
               // The sequence is compared as an int first, then source and reading by content.
               if (this.sequence == entry.sequence
                  && this.source.equals(entry.source)
                  && this.reading.equals(entry.reading)) {
                  break label41;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   public final int hashCode() {
      return android.support.v4.media.d_2.g(android.support.v4.media.d_2.g(Integer.hashCode(this.sequence) * 31, 31, this.source), 31, this.reading);
   }

   public final String toString() {
      return "NightscoutReadingV1(<redacted>)";
   }
}
