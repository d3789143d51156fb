// Stand-in for the support library's DialogFragment: shows the fragment's view in a framework
// Dialog while the fragment is started.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

public class DialogFragment extends Fragment
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NO_TITLE = 1;

    private int style, theme;
    private boolean cancelable = true;
    private Dialog dialog;

    public void setStyle(int style, int theme) {
        this.style = style;
        this.theme = theme;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public void show(FragmentManager manager, String tag) {
        // The add runs at once here, whereas the support library's commit is only scheduled on the
        // main thread.
        manager.beginTransaction().add(this, tag).commit();
    }

    /** Removes the fragment once the caller is done, as the support library's commit() does. */
    public void dismiss() {
        final FragmentManager manager = getFragmentManager();
        if (manager != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                manager.beginTransaction().remove(DialogFragment.this).commit();
            }
        });
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new Dialog(getActivity(), theme);
        if (style == STYLE_NO_TITLE) d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog = onCreateDialog(savedInstanceState);
        if (view != null) dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        dialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Dialog d = dialog;
        dialog = null;
        d.dismiss();
    }

    @Override
    public void onCancel(DialogInterface d) {
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (dialog != null) dismiss();
    }
}
