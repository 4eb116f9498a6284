// Stand-in for the yuku.ambilwarna colour-picker fork's AmbiWarnaFragmentHelper (the fork is not
// published anywhere reachable). Makes the picker as a support-library DialogFragment; no caller
// shows it (the app's pickers use ColorPickerFragment), so the fragment is left empty.
package yuku.ambilwarna;

import android.support.v4.app.DialogFragment;

public class AmbiWarnaFragmentHelper {

    public static IAmbilWarnaDialogFragment newSupportInstance(int color) {
        return new SupportDialogFragment();
    }

    public static class SupportDialogFragment extends DialogFragment implements IAmbilWarnaDialogFragment {
        @Override
        public void setOnAmbilWarnaListener(OnAmbilWarnaListener listener) {
        }
    }
}
