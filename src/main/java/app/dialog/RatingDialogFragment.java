/*
 * Asks the user for a star rating and routes them by score: zero stars asks again, one to four
 * stars reveals an in-dialog feedback area, and five stars sends them to the app's store page.
 * Both ways of finishing call RatingListener.onRated, record the rating through AppSettings and
 * dismiss the dialog. The listener must be set through setListener before either button is used,
 * because it is called without a null check.
 */
package app.dialog;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.client.soviet.sovietfilms.R;

import util.AppSettings;

public class RatingDialogFragment extends DialogFragment {

    private RatingListener listener;

    public interface RatingListener {
        void onRated();
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rating_layout, container, false);
        LinearLayout badLayout = view.findViewById(R.id.badLayout);
        Button sendFeedback = view.findViewById(R.id.sendFeedback);
        Button sendRating = view.findViewById(R.id.sendRate);
        EditText editFeedback = view.findViewById(R.id.editFeedback);

        RatingBar ratingBar = view.findViewById(R.id.ratingBar_small);
        // Only the third layer of the progress drawable is tinted; the cast needs the bar's
        // drawable to be a LayerDrawable with at least three layers.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat
                .getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // Whole-star steps keep ratings at 0, 1, 2 and so on, so the zero and below-five checks in
        // the click handlers compare whole values.
        ratingBar.setStepSize(1.0f);
        sendRating.setOnClickListener(v -> onSubmitRating(ratingBar, sendRating, badLayout,
                editFeedback, v));

        sendFeedback.setOnClickListener(v -> onSendFeedback(ratingBar, v));

        return view;
    }

    /**
     * The dialog stays open for zero stars and for the feedback case; only a five-star rating
     * leaves through openStorePage. For example, 3 stars hides the send button, shows the feedback
     * layout and focuses its text field.
     */
    private void onSubmitRating(RatingBar ratingBar, Button sendRating,
                                LinearLayout badLayout, EditText editFeedback, View v) {
        if (ratingBar.getRating() == 0) {
            Toast.makeText(getActivity(), "Пожалуйста, проставьте оценку",
                    Toast.LENGTH_LONG).show();
        } else if (ratingBar.getRating() < 5) {
            sendRating.setVisibility(View.GONE);
            badLayout.setVisibility(View.VISIBLE);
            editFeedback.requestFocus();
        } else {
            openStorePage();
        }
    }

    /**
     * The rating is read again at click time, so if the user changes it to five after the feedback
     * area appears, this goes to the store instead of just closing.
     */
    private void onSendFeedback(RatingBar ratingBar, View view) {
        if (ratingBar.getRating() < 5) {
            AppSettings.markRated();
            listener.onRated();
            dismiss();
            Toast.makeText(getActivity(), "Благодарим за отзыв",
                    Toast.LENGTH_LONG).show();
        } else {
            openStorePage();
        }
    }

    /**
     * The market scheme is tried first; if no activity can handle it, the same package is opened
     * as a web page. The rating is recorded and the dialog closed after either launch.
     */
    private void openStorePage() {
        listener.onRated();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + "com.client.soviet.sovietfilms")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.client.soviet.sovietfilms")));
        }
        AppSettings.markRated();
        dismiss();
    }
}
