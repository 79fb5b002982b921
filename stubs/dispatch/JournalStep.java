/*
 * Renamed kotlinx.coroutines helper: current is Dispatchers.Default.
 */
package dispatch;

import kotlinx.coroutines.Dispatchers;

public final class JournalStep {
    public static final JournalStatus current = new JournalStatus(Dispatchers.getDefault());

    private JournalStep() {
    }
}
