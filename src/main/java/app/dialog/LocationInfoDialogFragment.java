/*
 * Shows an informational layout as a dialog whose yes view closes it, first calling an optional
 * DismissListener that the host supplies through setListener.
 */
package app.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.client.soviet.sovietfilms.R;

public class LocationInfoDialogFragment extends DialogFragment {

    private DismissListener listener;

    public interface DismissListener {
        void onDismiss();
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location_info_layout, container, false);

        view.findViewById(R.id.tv_yes).setOnClickListener(v -> onYesClicked(v));

        return view;
    }

    /**
     * The listener is called before dismiss(); when none was set, the click only closes the
     * dialog.
     */
    private void onYesClicked(View v) {
        if (listener != null) {
            listener.onDismiss();
        }
        dismiss();
    }
}
