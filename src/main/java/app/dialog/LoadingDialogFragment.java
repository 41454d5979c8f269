package app.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.client.soviet.sovietfilms.R;

public class LoadingDialogFragment extends DialogFragment {
    /**
     * Fragment tag for adding or finding this dialog.
     */
    public static final String TAG = LoadingDialogFragment.class.getSimpleName();

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with a translucent, title-less theme lets the loading layout sit over the
        // current screen without a title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.load_video_layout, container, false);
    }
}
