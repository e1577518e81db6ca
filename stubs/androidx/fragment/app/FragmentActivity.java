// Stand-in for androidx.fragment (FragmentActivity): the activity type AndroidFragmentApplication gets from getActivity().
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
