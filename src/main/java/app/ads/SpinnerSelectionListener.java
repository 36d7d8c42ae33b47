/*
 * Passes the selected position to MainActivity.filterByMonth, but only once the activity's
 * userInteracted flag is set. Selections made before then, such as the spinner's initial automatic
 * one, are ignored.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import com.beltafen.blackdiary.MainActivity;

import java.util.List;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final List items;

    public SpinnerSelectionListener(MainActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.userInteracted) {
            this.activity.filterByMonth(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
