/*
 * A square touch view that records an unlock pattern as a list of grid cells, where each Point
 * holds a column and row index into nodes[x][y]. onSizeChanged calls initPainter to build the
 * gridSize-by-gridSize node drawers. In practice mode, each touch that lands near a node goes
 * through appendNewPoint, which records the cell in both pattern and selectedPoints and marks the
 * node selected. On release, testPracticePattern compares pattern with storedPattern, recolours
 * the nodes through a HighlightMode, and hands the pattern to the listener as JSON. onDraw joins
 * the node centres with lines, then paints every node on top.
 */
package com.melvevan.applock.ui.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.melvevan.applock.data.model.theme.PatternTheme;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.ui.custom.passcode.OnPasswordListener;
import com.melvevan.applock.utils.ThemeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PatternView extends View {

    public Context context;
    /**
     * Whether the pattern view is being edited
     */
    public boolean practiceMode = true;
    /**
     * Listener told when a pattern is started and when it is finished, right or wrong
     */
    public OnPasswordListener mOnPasswordListener;
    /**
     * The current size of this view in pixels
     */
    public int size;
    /**
     * The grid is this many columns and rows, so the theme must supply gridSize * gridSize icon
     * ids in each icon array.
     */
    public int gridSize;
    /**
     * Property for the node grid, rows, columns
     */
    public PatternNodeDrawer[][] nodes;

    /**
     * The points of the current pattern
     */
    public List<Point> pattern;
    /**
     * Unique set storing all the cells used within the pattern
     */
    public Set<Point> selectedPoints;
    /**
     * The stored pattern to compare against
     */
    public List<Point> storedPattern;

    /**
     * Highlight used when the stored pattern is displayed outside practice mode.
     */
    public HighlightMode defaultHighlight;
    /**
     * Paint object for drawing lines (pattern)
     */
    public Paint linePainter;
    /**
     * The size of pattern cells
     */
    public int cellSize;
    /**
     * The radius for detecting a touch event
     */
    public int hitRadius;
    /**
     * The position on the view
     */
    public Point touchPoint;
    /**
     * The position on the grid
     */
    public Point touchCell;
    /**
     * Flag for a touch event
     */
    public boolean touching;

    /**
     * Set when a gesture ends; the next ACTION_DOWN clears the finished attempt before a new one
     * starts.
     */
    public boolean practiceComplete;

    public HighlightMode failureHighlight;

    public HighlightMode successHighlight;

    public PatternTheme theme;

    public boolean tactileFeedback;

    public PatternView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        size = 100;

        gridSize = 3;

        // The node array stays empty until onSizeChanged runs, so drawing or touching depends on
        // layout having happened first.
        nodes = new PatternNodeDrawer[0][0];

        storedPattern = Collections.emptyList();

        defaultHighlight = new NoHighlight();

        touchPoint = new Point(-1, -1);

        touchCell = new Point(-1, -1);

        touching = false;

        practiceComplete = false;

        failureHighlight = new FailureHighlight();

        successHighlight = new SuccessHighlight();

        tactileFeedback = true;

        // This creates the pattern list and selectedPoints before any touch can arrive; clearing
        // the empty storedPattern touches no nodes.
        setPracticeMode(true);

        theme = (PatternTheme) ThemeHelper.getInstance().getTheme(0, BaseTheme.TYPE_PATTERN);
    }

    /**
     * Adds a new point to the end of the current pattern, checking if a midpoint should also be added
     *
     * @param point
     */
    private void appendNewPoint(Point point) {

        // Works on a copy so that moving it onto the midpoint leaves the caller's point unchanged.
        Point appendPoint = new Point(point);

        boolean addMidpoint = false;

        // Midpoint should only be added if there are previous points
        if (pattern != null && !pattern.isEmpty()) {
            Point last = pattern.get(pattern.size() - 1);

            // Determine if adjacent midpoint
            if (Math.abs(point.x - last.x) == 2 && point.y == last.y) {
                addMidpoint = true;
                appendPoint.x = (point.x + last.x) / 2;
            } else if (Math.abs(point.y - last.y) == 2 && point.x == last.x) {
                addMidpoint = true;
                appendPoint.y = (point.y + last.y) / 2;
            } else if (Math.abs(point.x - last.x) == 2 && Math.abs(point.y - last.y) == 2) {
                addMidpoint = true;
                appendPoint.x = (point.x + last.x) / 2;
                appendPoint.y = (point.y + last.y) / 2;
            }
        }

        // A midpoint already in the pattern is not repeated; the target point is added regardless,
        // since the caller has already checked it.
        if (addMidpoint && !selectedPoints.contains(appendPoint)) {
            appendPattern(pattern, appendPoint);
            selectedPoints.add(appendPoint);
        }

        appendPattern(pattern, point);
        selectedPoints.add(point);
    }

    private void appendPattern(List<Point> pattern, Point cell) {
        // State 1 is the selected colour and icon.
        nodes[cell.x][cell.y].setNodeState(1);
        pattern.add(cell);
    }

    /**
     * Clear all nodes in the specified pattern
     *
     * @param pattern
     */
    private void clearPattern(List<Point> pattern) {
        // Only the node states are reset; the list itself is left for the caller to empty.
        for (Point cell : pattern) {
            nodes[cell.x][cell.y].setNodeState(0);
        }
    }

    private Resources getThemeResouces() {
        return context.getResources();
    }

    /**
     * Initiates the painter used for drawing the lines between adjacent nodes
     *
     * @param size
     */
    private void initLinePainter(float size) {

        // The theme stores a colour resource id, which is resolved here into an actual colour.
        int lineColor = getThemeResouces().getColor(theme.getLineColor());

        linePainter = new Paint();
        linePainter.setColor(lineColor);
        linePainter.setStrokeCap(Paint.Cap.ROUND);
        linePainter.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Lines are 5% of the node size; for example, nodeSize 225 gives a stroke of about 11
        // pixels.
        linePainter.setStrokeWidth(size * 0.05f);
    }

    /**
     * Initates the grid of pattern nodes
     */
    private void initPainter() {
        nodes = new PatternNodeDrawer[gridSize][gridSize];
        // Worked example: size 900 gives cellSize 300, nodeSize 225, hitRadius 112 and offset 150,
        // so node (1,2) is centred at (450,750). Integer division can leave a few pixels unused:
        // size 100 gives cellSize 33.
        cellSize = size / gridSize;

        float nodeSize = cellSize * 0.75f;
        hitRadius = (int) (nodeSize / 2);

        int offset = cellSize / 2;

        Resources themeResouces = getThemeResouces();
        for (int j = 0; j < gridSize; j++) {
            for (int i = 0; i < gridSize; i++) {
                // Icons are numbered row by row, so column i=2 in row j=1 takes index 5.
                int bitmapIndex = j * gridSize + i;

                Point point = new Point(i * cellSize + offset, j * cellSize + offset);

                nodes[i][j] = new PatternNodeDrawer(context, themeResouces, nodeSize, point,
                        true, theme.imgIconIds[bitmapIndex], theme.imgActiveIconIds[bitmapIndex]);
            }
        }
        // The freshly built nodes start unselected, so the stored pattern's highlight has to be
        // applied again.
        if (practiceMode == false) {
            loadPattern(storedPattern, defaultHighlight);
        }

        initLinePainter(nodeSize);
    }

    /**
     * Highlights the nodes for the specified pattern
     *
     * @param pattern
     * @param highlight
     */

    private void loadPattern(List<Point> pattern, HighlightMode highlight) {

        for (int i = 0; i < pattern.size(); i++) {
            Point point = pattern.get(i);
            PatternNodeDrawer node = nodes[point.x][point.y];
            // Each node's state comes from the highlight strategy, which receives its position in
            // the pattern and its grid coordinates.
            node.setNodeState(highlight.select(node, i, pattern.size(), point.x, point.y, gridSize));
        }
    }

    private void testPracticePattern() {

        practiceComplete = true;

        // List.equals compares element by element in order, so the same cells drawn in a different
        // order count as a failure.
        HighlightMode highlight = pattern.equals(storedPattern) ? successHighlight : failureHighlight;

        loadPattern(pattern, highlight);

        if (mOnPasswordListener != null) {
            // The listener receives the attempt as a JSON string from Gson, whether or not it
            // matched.
            mOnPasswordListener.onPasswordDetected(new Gson().toJson(pattern));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Outside practice mode, the stored pattern is drawn instead of the live one.
        List<Point> displayPattern = (practiceMode) ? pattern : storedPattern;
        if (PreferenceHelper.isPatternVisibleOnDrawing()) {
            // Draw a line for every adjacent pair in the pattern
            CenterIterator centerIterator = new CenterIterator(displayPattern.iterator());
            if (centerIterator.hasNext()) {

                Point previous = centerIterator.next();
                while (centerIterator.hasNext()) {
                    Point current = centerIterator.next();
                    canvas.drawLine(previous.x - 1, previous.y - 1, current.x - 1, current.y - 1, linePainter);
                    previous = current;
                }

                // Draw a line towards the touch point
                if (touching) {
                    // Draws a line from the last selected node to the finger while the gesture is
                    // still in progress.
                    canvas.drawLine(previous.x - 1, previous.y - 1, touchPoint.x, touchPoint.y, linePainter);
                }

            }
        }


        // Nodes are drawn after the lines so their icons sit above them.
        for (int j = 0; j < gridSize; j++) {
            for (int i = 0; i < gridSize; i++) {
                nodes[i][j].draw(canvas);

            }
        }
    }

    @Override
    public void onMeasure(int width, int height) {
        // The width spec is passed for both dimensions, which keeps the view square; onSizeChanged
        // relies on this by using only the width.
        super.onMeasure(width, width);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        size = width;
        initPainter();

        if (practiceMode == false) {
            loadPattern(storedPattern, defaultHighlight);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With practice mode off (the stored pattern is shown), touches get the default handling
        if (!practiceMode) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (practiceComplete) {
                    resetPractice();
                }
                if (mOnPasswordListener != null) {
                    mOnPasswordListener.onPasswordStart();
                }
                // There is no break here, so a touch-down falls through into the move handling and
                // its position is hit-tested at once.
                touching = true;
            case MotionEvent.ACTION_MOVE:

                // Update pixel and grid positions
                float x = event.getX();
                float y = event.getY();
                touchPoint.x = (int) x;
                touchPoint.y = (int) y;
                // The cell comes from integer division, so x = 620 with cellSize 300 gives column
                // 2. A slightly negative coordinate truncates to cell 0, but the distance check
                // below still rejects it.
                touchCell.x = touchPoint.x / cellSize;
                touchCell.y = touchPoint.y / cellSize;

                // If the position is a valid cell
                if (touchCell.x >= 0 && touchCell.x < gridSize && touchCell.y >= 0 && touchCell.y < gridSize) {
                    PatternNodeDrawer node = nodes[touchCell.x][touchCell.y];
                    Point center = node.getCenter();
                    double distance = Math.sqrt(Math.pow(x - center.x, 2) + Math.pow(y - center.y, 2));
                    // A touch counts only inside a circle of hitRadius around the node's centre,
                    // and only once per cell; Point compares by value, so the set lookup works on
                    // a mutable Point.
                    if ((int) distance < hitRadius && !selectedPoints.contains(touchCell)) {
                        if (tactileFeedback) {
                            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        }
                        // touchCell is reused on every move, so the stored point has to be a copy.
                        appendNewPoint(new Point(touchCell));
                    }
                }

                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                touching = false;
                // Lifting the finger ends the attempt, even when no cell was selected.
                testPracticePattern();
                invalidate();
                return true;

            case MotionEvent.ACTION_CANCEL:
                // An abandoned gesture drops its partial pattern, so the next touch starts afresh.
                touching = false;
                reset();
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    public void reset() {
        resetPractice();
        invalidate();
    }

    public void resetPractice() {
        // Node states are reset before the list is emptied; reversing the order would leave the
        // old nodes highlighted.
        clearPattern(pattern);
        pattern.clear();
        selectedPoints.clear();
        practiceComplete = false;
    }

    /**
     * Assign the internal listener responsible for catching pattern content
     *
     * @param listener listener to this pattern view
     */
    public void setOnPasswordListener(OnPasswordListener listener) {
        this.mOnPasswordListener = listener;
    }

    /**
     * true starts fresh, empty attempt lists; false clears any attempt and shows the stored
     * pattern.
     */
    public void setPracticeMode(boolean edit) {
        practiceComplete = false;

        if (edit) {
            pattern = new ArrayList<>();
            selectedPoints = new HashSet<>();
            clearPattern(storedPattern);
        } else {
            clearPattern(pattern);
            loadPattern(storedPattern, defaultHighlight);
        }
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    /**
     * A theme with the same id is ignored. A new theme rebuilds every node, which also clears the
     * node states of any attempt in progress.
     */
    public void setTheme(PatternTheme theme) {
        if (theme.getId() != this.theme.getId()) {
            this.theme = theme;
            initPainter();
            invalidate();
        }
    }

    /**
     * Returns the state index that is passed to PatternNodeDrawer.setNodeState for each node of a
     * pattern.
     */
    public interface HighlightMode {

        int select(PatternNodeDrawer node, int index, int size, int x, int y, int gridSize);
    }

    /**
     * Returns the central positions of iterated nodes
     */
    public class CenterIterator implements Iterator<Point> {
        public Iterator<Point> nodeIterator;

        public CenterIterator(Iterator<Point> nodeIterator) {
            this.nodeIterator = nodeIterator;
        }

        @Override
        public boolean hasNext() {
            return nodeIterator.hasNext();
        }

        @Override
        public Point next() {
            Point point = nodeIterator.next();
            // Maps a grid cell to its node's pixel centre, so it is valid only after initPainter
            // has built nodes.
            return nodes[point.x][point.y].getCenter();
        }

        @Override
        public void remove() {
            // Removal is not supported, so the pattern list cannot be changed through this
            // iterator.
            throw new UnsupportedOperationException();
        }
    }

    public static class FailureHighlight implements HighlightMode {
        public int select(PatternNodeDrawer node, int index, int size, int x, int y, int gridSize) {
            // State 4 is the failure colour.
            return 4;
        }
    }

    public static class NoHighlight implements HighlightMode {
        public int select(PatternNodeDrawer node, int index, int size, int x, int y, int gridSize) {
            // State 1 shows the stored pattern as selected, without any success or failure colour.
            return 1;
        }
    }

    public static class SuccessHighlight implements HighlightMode {
        public int select(PatternNodeDrawer node, int index, int size, int x, int y, int gridSize) {
            // State 3 is the success colour.
            return 3;
        }
    }
}
