// Stand-in for androidx RecyclerView: a ListView that shows a RecyclerView.Adapter's rows through view holders.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import b.t.d.g_2;
import b.t.d.h;

public class RecyclerView extends ListView {
    private final List<s> scrollListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrolledDispatch = new Runnable() {
        @Override
        public void run() {
            scrolledPosted = false;
            dispatchScrolled();
        }
    };
    private boolean scrolledPosted;
    private int lastFirst = -1;
    private int lastCount;
    private int lastTotal;
    private int lastTop;
    private LinearLayoutManager layoutManager;
    private Rows rows;

    public RecyclerView(Context context) {
        super(context);
        init();
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A RecyclerView draws no divider and no selector of its own.
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // ListView reports this inside its layout pass, where a data change would be lost:
                // call the listeners once the pass is over.
                if (!scrolledPosted) {
                    scrolledPosted = true;
                    handler.post(scrolledDispatch);
                }
            }
        });
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
    }

    /** The list does not animate its rows. */
    public void setItemAnimator(g_2 animator) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (rows != null) {
            rows.detach();
        }
        rows = adapter == null ? null : new Rows(adapter);
        super.setAdapter(rows);
    }

    /** addItemDecoration: the decoration's divider is drawn between rows. */
    public void a(h decoration) {
        Drawable divider = decoration.getDrawable();
        if (divider != null) {
            int height = divider.getIntrinsicHeight();
            setDivider(divider);
            setDividerHeight(height > 0 ? height : 1);
        }
    }

    /** addOnScrollListener. */
    public void a(s listener) {
        scrollListeners.add(listener);
    }

    /** scrollToPosition: the row at position goes to the top of the list. */
    public void g(int position) {
        setSelection(position);
    }

    /** Calls the scroll listeners when the rows on screen, their offset or the item count changed. */
    private void dispatchScrolled() {
        int count = getChildCount();
        int first = count == 0 ? -1 : getFirstVisiblePosition();
        int top = count == 0 ? 0 : getChildAt(0).getTop();
        int total = rows == null ? 0 : rows.getCount();
        if (first == lastFirst && count == lastCount && total == lastTotal && top == lastTop) {
            return;
        }
        int dy = 0;
        if (first >= 0 && lastFirst >= 0) {
            int rowHeight = getChildAt(0).getHeight() + getDividerHeight();
            dy = (first - lastFirst) * rowHeight + lastTop - top;
        }
        lastFirst = first;
        lastCount = count;
        lastTotal = total;
        lastTop = top;
        for (s listener : new ArrayList<>(scrollListeners)) {
            listener.a(this, 0, dy);
        }
    }

    /** Shows an Adapter's items as ListView rows; the holder is kept in the row view's tag. */
    private static final class Rows extends BaseAdapter {
        private final Adapter<?> adapter;
        /** Positions whose row holds a holder that must not be reused. */
        private final SparseBooleanArray pinned = new SparseBooleanArray();
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        Rows(Adapter<?> adapter) {
            this.adapter = adapter;
            adapter.a_5.registerObserver(observer);
        }

        void detach() {
            adapter.a_5.unregisterObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** A row whose holder is not recyclable gets the "ignore" type, so ListView discards it instead of reusing it. */
        @Override
        public int getItemViewType(int position) {
            return pinned.get(position) ? IGNORE_ITEM_VIEW_TYPE : 0;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = null;
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                ViewHolder old = (ViewHolder) convertView.getTag();
                if (old.itemView == convertView && old.recyclable && old.viewType == type) {
                    holder = old;
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(parent, type);
                if (holder == null) {
                    throw new IllegalStateException("onCreateViewHolder returned null for view type " + type);
                }
                holder.viewType = type;
                holder.itemView.setTag(holder);
            }
            ((Adapter) adapter).onBindViewHolder(holder, position);
            pinned.put(position, !holder.recyclable);
            return holder.itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        /** The data observable: a_5.b() tells the list that the data changed. */
        public final AdapterDataObservable a_5 = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            a_5.b();
        }
    }

    public static class AdapterDataObservable extends DataSetObservable {

        /** notifyChanged. */
        public void b() {
            notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private boolean recyclable = true;
        private int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** A holder that is not recyclable is never bound to another row. */
        public final void setIsRecyclable(boolean recyclable) {
            this.recyclable = recyclable;
        }
    }

    /** OnScrollListener. */
    public abstract static class s {

        /** onScrolled: called after a scroll, and after a layout that changed the rows on screen (then dy is 0). */
        public void a(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
