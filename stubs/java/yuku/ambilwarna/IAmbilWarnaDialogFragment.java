// Stand-in for the yuku.ambilwarna colour-picker fork's IAmbilWarnaDialogFragment (the fork is
// not published anywhere reachable). The picker dialog as its callers see it.
package yuku.ambilwarna;

import android.support.v4.app.FragmentTransaction;

public interface IAmbilWarnaDialogFragment {
    void setOnAmbilWarnaListener(OnAmbilWarnaListener listener);

    int show(FragmentTransaction transaction, String tag);
}
