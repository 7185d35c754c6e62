package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butterknife's debouncing click listener under the name the view bindings use.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}
