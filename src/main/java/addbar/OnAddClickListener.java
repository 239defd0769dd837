package addbar;

import android.view.View;

/** Called when the add button at the end of an AddBar is clicked. */
public interface OnAddClickListener {
    void onAddClick(View v);
}
