// Stand-in for ButterKnife's DebouncingOnClickListener: drops clicks until the main looper has run
// once after the last accepted click.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static boolean enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            new Handler(Looper.getMainLooper()).post(() -> enabled = true);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
