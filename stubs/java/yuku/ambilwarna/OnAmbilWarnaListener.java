// Stand-in for the yuku.ambilwarna colour-picker fork's OnAmbilWarnaListener (the fork is not
// published anywhere reachable). Told when the picker dialog is cancelled or confirmed.
package yuku.ambilwarna;

public interface OnAmbilWarnaListener {
    void onCancel(IAmbilWarnaDialogFragment dialog);

    void onOk(IAmbilWarnaDialogFragment dialog, int color);
}
