package listener;

import android.view.View;

/**
 * Click on a view inside a list row; position is the row's adapter position.
 */
public interface ItemClickListener {
    void OnItemClick(View view, int position);
}
