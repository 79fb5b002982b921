// Stands in for Play services base's lifecycle fragment (LifecycleFragmentImpl): the lifecycle
// level reached and the saved state.
package app.apicall;

import android.app.Fragment;
import android.os.Bundle;

public class LifecycleState extends Fragment {
    public int level;
    public Bundle savedState;
}
