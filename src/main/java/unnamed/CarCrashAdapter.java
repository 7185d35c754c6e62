package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * The adapter type the list fragments hand to their RecyclerView; BaseRecyclerAdapter holds the
 * members.
 */
public abstract class CarCrashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
