// Stands in for androidx.activity's OnBackPressedCallback as registered by a fragment manager.
package app.fragment;

public final class BackEntry {
    public boolean enabled;
    public FragmentManager manager;
}
