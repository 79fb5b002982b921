/*
 * The journaled delete removed the registry entry and the sealed envelope.
 */
package security;

public final class DeleteDone {
    public static final DeleteDone INSTANCE = new DeleteDone();

    private DeleteDone() {
    }
}
