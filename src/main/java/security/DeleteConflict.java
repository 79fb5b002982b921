/*
 * The request or the subject's binding names another record than the registry does; nothing was deleted.
 */
package security;

public final class DeleteConflict {
    public static final DeleteConflict INSTANCE = new DeleteConflict();

    private DeleteConflict() {
    }
}
