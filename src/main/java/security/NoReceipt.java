/*
 * No clear-all receipt is stored.
 */
package security;

public final class NoReceipt implements ReceiptState {
    public static final NoReceipt INSTANCE = new NoReceipt();

    private NoReceipt() {
    }
}
