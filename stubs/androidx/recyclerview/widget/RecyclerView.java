// Stands in for androidx RecyclerView with its shrunk nested names (Adapter e_2, ViewHolder a0_2): a small list that lays
// out one child view per item in a vertical column (as LinearLayoutManager's default) and rebinds on change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public e_2 adapter;
    public final List<a0_2> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(e_2 adapter) {
        this.adapter = adapter;
        adapter.a.view = this;
        bindAll();
    }

    public e_2 getAdapter() {
        return adapter;
    }

    public void bindAll() {
        removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.a(); i++) {
            a0_2 holder = adapter.e(this, 0);
            adapter.d(holder, i);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    public void bind(int position) {
        if (position >= 0 && position < holders.size() && position < adapter.a()) {
            adapter.d(holders.get(position), position);
        }
    }

    // Adapter
    public abstract static class e_2 {
        public final Observable a = new Observable();

        // onCreateViewHolder
        public abstract a0_2 e(ViewGroup parent, int viewType);

        // onBindViewHolder
        public abstract void d(a0_2 holder, int position);

        // getItemCount
        public abstract int a();

        // notifyItemChanged
        public final void c(int position) {
            if (a.view != null) {
                a.view.bind(position);
            }
        }
    }

    // AdapterDataObservable
    public static class Observable {
        public RecyclerView view;

        // notifyChanged
        public void b() {
            if (view != null) {
                view.bindAll();
            }
        }
    }

    // ViewHolder
    public abstract static class a0_2 {
        public final View itemView;

        public a0_2(View itemView) {
            this.itemView = itemView;
        }
    }
}
