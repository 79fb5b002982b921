/*
 * What the clear-all gate holds as receipt: NoReceipt, InvalidReceipt or a PresentNativeAbsent.
 */
package security;

public interface ReceiptState {
}
