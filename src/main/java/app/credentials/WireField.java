/*
 * Named value pair whose value may be null: hashCode counts a null value as 0, and toString prints
 * only the name so the value stays out of logs.
 */
package app.credentials;

import kotlin.jvm.internal.Intrinsics;

public final class WireField {
  public final String name;
  public final Object value;

  /**
   * The arguments come value first, then name, the reverse of the field order.
   */
  public WireField(Object value, String name) {
    this.name = name;
    this.value = value;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof WireField) {
        WireField wireField = (WireField) obj;
        if (this.name.equals(wireField.name) && Intrinsics.areEqual(this.value, wireField.value)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int hashCode = this.name.hashCode();
    Object obj = this.value;
    return (hashCode * 31) + (obj == null ? 0 : obj.hashCode());
  }

  @Override
  public final String toString() {
    return android.support.v4.media.d_2.l("WireFieldV1(name=", this.name, ", value=<redacted>)");
  }
}
