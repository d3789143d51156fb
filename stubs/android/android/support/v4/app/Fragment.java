// Stand-in for the support library's Fragment: a part of an activity's screen whose lifecycle its
// FragmentManager drives.
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    FragmentManager manager;
    Bundle arguments;
    View view;
    int state, containerId;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Without an activity this throws NullPointerException; the support library throws
     * IllegalStateException.
     */
    public Resources getResources() {
        return activity.getResources();
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public FragmentManager getFragmentManager() {
        return manager;
    }

    /**
     * The flag is ignored here; the support library keeps a retained fragment across configuration
     * changes.
     */
    public void setRetainInstance(boolean retain) {
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivity(Intent intent, Bundle options) {
        activity.startActivity(intent, options);
    }
}
