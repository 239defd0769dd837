package addbar;

import android.view.View;

/** Called when the delete icon at the left of an AddBar row is clicked, with the row and its text. */
public interface OnLeftIconClickListener {
    void onLeftIconClick(View v, int pos, String data);
}
