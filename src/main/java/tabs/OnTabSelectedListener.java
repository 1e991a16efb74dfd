package tabs;

/** Told which tab (page) of a tabbed screen was selected. */
public interface OnTabSelectedListener {
    void onPageSelected(int position);
}
