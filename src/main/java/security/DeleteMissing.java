/*
 * The subject has no registry entry, so there was nothing to delete.
 */
package security;

public final class DeleteMissing {
    public static final DeleteMissing INSTANCE = new DeleteMissing();

    private DeleteMissing() {
    }
}
