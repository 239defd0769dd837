package app.widget.wheel;

/**
 * Which wheel items ViewRecycler keeps in the layout: an item whose index it does not accept is recycled.
 */
public interface WheelItemFilter {
    boolean accept(int index);
}
