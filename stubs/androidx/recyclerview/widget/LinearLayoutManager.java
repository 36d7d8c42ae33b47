// Stand-in for androidx LinearLayoutManager: answers position questions from the rows the RecyclerView stand-in shows.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    private final int orientation;
    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
        this(VERTICAL, false);
    }

    /** The list is always laid out top to bottom: reverseLayout is not supported. */
    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /** findFirstVisibleItemPosition: -1 when no row is on screen. */
    public int Q() {
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return -1;
        }
        return recyclerView.getFirstVisiblePosition();
    }

    /** getChildCount: the number of rows on screen. */
    public int e() {
        return recyclerView == null ? 0 : recyclerView.getChildCount();
    }

    /** getItemCount: the adapter's item count. */
    public int j() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        return recyclerView.getAdapter().getCount();
    }

    /** getOrientation. */
    public int V() {
        return orientation;
    }
}
