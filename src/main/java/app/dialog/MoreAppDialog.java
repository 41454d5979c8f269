/*
 * Displays a one-button alert dialog built from its own layout; pressing the button turns off the
 * stored setting that asks for this dialog and closes it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.client.soviet.sovietfilms.R;

import util.AppSettings;

public class MoreAppDialog extends AlertDialog {

    public MoreAppDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app_layout);
        Button understandButton = findViewById(R.id.understand_button);
        understandButton.setOnClickListener(view -> onUnderstandClicked(view));
    }

    /**
     * The setting is cleared only from this button, so closing the dialog any other way leaves it
     * unchanged.
     */
    private void onUnderstandClicked(View view) {
        AppSettings.setShowMoreAppDialog(false);
        dismiss();
    }
}
