// Stand-in for the design library's BottomSheetDialogFragment: a DialogFragment whose dialog sits
// at the bottom of the screen.
package android.support.design.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;

public class BottomSheetDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A plain dialog at the bottom, unlike the library's draggable sheet.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
