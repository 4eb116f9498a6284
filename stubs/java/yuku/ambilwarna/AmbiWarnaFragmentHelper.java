// Stand-in for the yuku.ambilwarna colour-picker fork's AmbiWarnaFragmentHelper (the fork is not
// published anywhere reachable). Makes the picker as a support-library DialogFragment.
package yuku.ambilwarna;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AmbiWarnaFragmentHelper {

    private static final String ARG_COLOR = "color";

    public static IAmbilWarnaDialogFragment newSupportInstance(int color) {
        SupportDialogFragment fragment = new SupportDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The picker in a dialog: OK reports the picked colour, cancelling the dialog reports a
     * cancel.
     */
    public static class SupportDialogFragment extends DialogFragment implements IAmbilWarnaDialogFragment {
        private final AmbiWarnaToolkit mToolkit = new AmbiWarnaToolkit();
        private OnAmbilWarnaListener mListener;

        @Override
        public void setOnAmbilWarnaListener(OnAmbilWarnaListener listener) {
            mListener = listener;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mToolkit.mColorOriginal = getArguments().getInt(ARG_COLOR);
            mToolkit.mColor = getArguments().getInt(ARG_COLOR);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(getActivity());
            mToolkit.mParentView = root;
            mToolkit.initView();
            mToolkit.setView();
            mToolkit.setListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOk(SupportDialogFragment.this, mToolkit.getColor());
                    }
                    dismiss();
                }
            }, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mToolkit.onTouch(v, event);
                }
            });
            return root;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (mListener != null) {
                mListener.onCancel(this);
            }
        }
    }
}
