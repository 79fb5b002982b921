/*
 * A credential request that names no known command; NativeBridgeHandler answers it
 * invalid_schema.
 */
package security;

public final class NoCommand {
    public static final NoCommand INSTANCE = new NoCommand();

    private NoCommand() {
    }
}
