/*
 * Keeps an ordered list of OnePointView tiles, lays them out as equal-width children and forwards
 * clicks to one OnPrepointStatusChangeListener. Tiles come in through setPointViews (a whole list)
 * or addPoint (one rank, inserted in rank order), and leave through deleteSelectedPoints, which
 * goes by the camera's preset status byte. Every change of the list ends in layoutPoints, which
 * rebuilds the children and decides whether the add tile shows. The selecting flag is shared by
 * the long-click handler, onPointClicked and resetState, and switches clicks from moving the
 * camera to toggling tiles.
 */
package com.landalia.impl_monitor.ui.widget.prepoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.landalia.impl_monitor.utils.PrePointUtils;

import java.util.ArrayList;
import java.util.List;

import app.model2.RankedItem;
import com.landalia.p2p.utils.ByteUtils;
import monitor.data.UserSettingsProvider;
import prepoint.PrepointRecord;

/**
 * The row of preset tiles in PrepointPopWindow, at most prepointCount of them, followed by an add
 * tile while a slot is free. A click on a tile moves the camera there; a long click starts the
 * selection (for delete and rename), in which clicks toggle tiles.
 */
public class PrepointLayout extends LinearLayout {
    /**
     * Upper limit on tiles; it stays 0 until setPrepointCount is called, so before that no add
     * tile is shown.
     */
    private int prepointCount;
    /**
     * The order here is the on-screen order; addPoint keeps it ascending by rank, while
     * setPointViews takes the caller's order as given.
     */
    private final List<OnePointView> pointViews = new ArrayList<>();
    private final AddOnePointButton addTile;
    private String deviceId;
    private OnPrepointStatusChangeListener listener;
    /**
     * True from a long click until the selection empties or resetState runs.
     */
    private boolean selecting;

    public PrepointLayout(Context context) {
        this(context, null);
    }

    public PrepointLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addTile = new AddOnePointButton(context);
        addTile.setOnClickListener(v -> {
            // The listener gets the rank the new preset should use, not a list position.
            if (listener != null) listener.onAddPointClick(nextFreeRank());
        });
    }

    public void setPrepointCount(int count) {
        prepointCount = count;
        // Relayout so the add tile appears or goes when the limit changes.
        layoutPoints();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOnPrepointStatusChangeListener(OnPrepointStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setPointViews(List<OnePointView> views) {
        pointViews.clear();
        pointViews.addAll(views);
        // Only the entries are copied in, so later changes to the caller's list do not change the
        // row.
        layoutPoints();
    }

    public boolean hasPoints() {
        return !pointViews.isEmpty();
    }

    /** Adds the tile of preset rank (its snapshot was just saved), or shows the new snapshot of it. */
    public void addPoint(int rank) {
        // A rank that already has a tile only reloads its picture and name; no second tile is made
        // for it.
        for (OnePointView view : pointViews) {
            if (view.getPoint().rank == rank) {
                view.refresh();
                return;
            }
        }
        RankedItem item = new RankedItem();
        item.rank = rank;
        item.name = PrePointUtils.getPrePointPath(deviceId, rank);
        PrepointRecord record = UserSettingsProvider.loadUserSettings(deviceId);
        // Without saved settings the label stays as the new RankedItem has it.
        if (record != null) item.label = record.getName(rank);
        OnePointView view = new OnePointView(getContext());
        view.bindPoint(item, rank);
        // Finds the first tile with a higher rank: with ranks 0, 2, 5 and rank 3, at stops at 2
        // and the new tile goes between 2 and 5.
        int at = 0;
        while (at < pointViews.size() && pointViews.get(at).getPoint().rank < rank) at++;
        pointViews.add(at, view);
        layoutPoints();
    }

    /** status is the camera's preset byte after the delete: tiles whose bit is clear go. */
    public void deleteSelectedPoints(byte status) {
        // Indexed by rank: a tile stays only when the entry for its rank is 1, so every tile's
        // rank must be a valid index of this array.
        int[] present = ByteUtils.convertStatus(status, true);
        List<OnePointView> kept = new ArrayList<>();
        for (OnePointView view : pointViews) {
            if (present[view.getPoint().rank] == 1) kept.add(view);
        }
        pointViews.clear();
        pointViews.addAll(kept);
        // The delete ends the selection, so the kept tiles come back unselected.
        resetState();
        layoutPoints();
    }

    public void refreshPoints() {
        for (OnePointView view : pointViews) view.refresh();
    }

    /** Ends the selection: no tile stays selected. */
    public void resetState() {
        selecting = false;
        // setSelected on a tile also writes RankedItem.selected, so the items lose the flag as
        // well.
        for (OnePointView view : pointViews) view.setSelected(false);
    }

    private int nextFreeRank() {
        int[] ranks = new int[pointViews.size()];
        for (int i = 0; i < ranks.length; i++) ranks[i] = pointViews.get(i).getPoint().rank;
        int rank = PrePointUtils.findFirstMissingIndex(ranks);
        // A negative result is taken as no gap, and the rank after the last tile is used instead,
        // e.g. 3 when there are three tiles.
        return rank < 0 ? ranks.length : rank;
    }

    private void layoutPoints() {
        // Children are rebuilt from scratch and listeners set again on every tile, so a replaced
        // list is wired up by this call alone.
        removeAllViews();
        for (OnePointView view : pointViews) {
            view.setOnClickListener(this::onPointClicked);
            view.setOnLongClickListener(v -> {
                // A long click enters selection and then selects the pressed tile through the same
                // path as a click; returning true keeps the plain click from firing after it.
                selecting = true;
                onPointClicked(v);
                return true;
            });
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The add tile has the same weight as a preset tile, so with a limit of 4 and 3 tiles the
        // row splits into four equal parts.
        if (pointViews.size() < prepointCount) {
            addView(addTile, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private void onPointClicked(View v) {
        OnePointView view = (OnePointView) v;
        if (!selecting) {
            if (listener != null) listener.onPointClick(view.getPoint());
            return;
        }
        // Toggle first, then collect the selection from all tiles, so the listener always gets the
        // whole set rather than the change.
        view.setSelected(!view.isSelected());
        List<RankedItem> selected = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        int mask = 0;
        for (OnePointView one : pointViews) {
            if (one.isSelected()) {
                selected.add(one.getPoint());
                ids.add(String.valueOf(one.getPoint().rank));
                // Example: ranks 0 and 3 selected give ids "0", "3" and mask 1 | 8 = 9.
                mask |= 1 << one.getPoint().rank;
            }
        }
        // Deselecting the last tile leaves selection, so the next click moves the camera again.
        if (selected.isEmpty()) {
            selecting = false;
            if (listener != null) listener.onSelectionCleared();
        } else if (listener != null) {
            listener.onPointsSelected(selected, ids, mask);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forwarded under the listener's name onAttachedFromWindow.
        if (listener != null) listener.onAttachedFromWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) listener.onDetachedFromWindow();
    }

    public interface OnPrepointStatusChangeListener {
        void onPointClick(RankedItem pointInfo);

        /** index: the selected ranks as bits (1 << rank), the mask the delete command takes. */
        void onPointsSelected(List<RankedItem> pointsListTemp, List<String> pointList, int index);

        void onSelectionCleared();

        void onAddPointClick(int index);

        void onAttachedFromWindow();

        void onDetachedFromWindow();
    }
}
