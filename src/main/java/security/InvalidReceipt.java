/*
 * A clear-all receipt is stored but cannot be read or fails its check.
 */
package security;

public final class InvalidReceipt implements ReceiptState {
    public static final InvalidReceipt INSTANCE = new InvalidReceipt();

    private InvalidReceipt() {
    }
}
