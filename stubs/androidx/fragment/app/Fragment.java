// Stand-in for androidx.fragment (Fragment): the superclass of gdx-backend-android's AndroidFragmentApplication, with the members that class calls.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * A fragment attached to at most one activity, never nested and never being removed (there is no
 * fragment manager here).
 */
public class Fragment {

    private FragmentActivity activity;

    public FragmentActivity getActivity() {
        return activity;
    }

    public Resources getResources() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        }
        return activity.getResources();
    }

    public Fragment getParentFragment() {
        return null;
    }

    public boolean isRemoving() {
        return false;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public void onDetach() {
        activity = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
