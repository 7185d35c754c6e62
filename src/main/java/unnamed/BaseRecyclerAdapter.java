/*
 * The RecyclerView callbacks forward unchanged to the subclass's item holder creation and binding,
 * and the item count follows the list's current size. The click listener is set after construction
 * and stays null until setOnItemClickListener is called.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps the list it is given (not a copy), so items added to that list show after a notify.
 */
public abstract class BaseRecyclerAdapter<T> extends CarCrashAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<T> mListItems;
    protected OnItemClickListener<T> mListener;

    /**
     * Receives the item object rather than its position; CarCrashVideoPlayerActivity maps it back
     * with indexOf.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public BaseRecyclerAdapter(Context context, ArrayList<T> listItems) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListItems = listItems;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mListItems != null ? mListItems.size() : 0;
    }
}
