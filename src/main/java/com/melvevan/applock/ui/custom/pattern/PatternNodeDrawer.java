/*
 * Draws one node of the pattern grid as a bitmap centred on a fixed pixel point, and holds an
 * optional circle drawable and a fill paint whose colour follows the node's state. The constructor
 * decodes two icons from the theme resources: a stroke icon for the idle look and a fill icon for
 * the active look. setNodeState is the single entry point for changing state. It picks a colour
 * from the state table, then swaps which icon draw() paints, depending on whether the user
 * preference allows the pattern to be seen while drawing.
 */
package com.melvevan.applock.ui.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.melvevan.applock.data.preference.PreferenceHelper;

/**
 * The {@code PatternNodeDrawer} Class displaying a nodes in a pattern grid
 */
public class PatternNodeDrawer extends Drawable {

    /**
     * Indexed directly by the state passed to setNodeState, so states 0 to 5 are the valid range;
     * state 5 never reads this table and takes defaultColor instead.
     */
    public static final int[] DEFAULT_STATE_COLORS = {
            0x22999999, // UNSELECTED
            0xFF00CC00, // SELECTED
            0xFF00CCCC,
            0xFF1111FF, // SUCCESS
            0xFFDD1111, // FAILURE
            0xFF999999
    };
    /**
     * Only index 2 is read here, as the circle's starting fill colour.
     */
    public static final int[] DEFAULT_CIRCLE_COLORS = {
            DEFAULT_STATE_COLORS[0],
            0x000000,
            0x22ffffff               // FILL
    };

    /**
     * Used for state 5; it is not assigned in this class, so it stays 0 unless set from outside.
     */
    public int defaultColor;

    public Point center;

    public ShapeDrawable circleDrawable;
    public Paint fillPaint;

    public final Paint mBitmapPaint;
    public Resources mThemeResouces;
    public Bitmap mIconBitmap;
    public Bitmap mActiveIconBitmap;
    /**
     * The bitmap draw() actually paints; it always refers to either mIconBitmap or
     * mActiveIconBitmap, never a copy.
     */
    public Bitmap mBitmapIcon;


    /**
     * Initialise a node
     *
     * @param size         The size of the node
     * @param center       The center position of the node in pixels
     * @param showCircle   Flag
     * @param strokeIconId
     * @param fillIconId
     */

    public PatternNodeDrawer(Context context, Resources themeResources, float size, Point center, boolean showCircle, int strokeIconId, int fillIconId) {

        this.center = center;
        mThemeResouces = themeResources;

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mIconBitmap = BitmapFactory.decodeResource(mThemeResouces, strokeIconId);
        mActiveIconBitmap = BitmapFactory.decodeResource(mThemeResouces, fillIconId);

        // Circle radius
        int radius = (int) ((size * 0.2f) / 2);

        // The circle exists only when showCircle is true; setNodeState uses it without a check,
        // and PatternView always passes true.
        if (showCircle) {
            circleDrawable = new ShapeDrawable(new OvalShape());
            circleDrawable.setBounds(center.x - radius, center.y - radius,
                    center.x + radius, center.y + radius);

            Paint paint = circleDrawable.getPaint();
            paint.setColor(DEFAULT_CIRCLE_COLORS[2]);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        mBitmapPaint = new Paint();
        mBitmapIcon = mIconBitmap;

        mBitmapPaint.setColor(Color.RED);
    }

    public Point getCenter() {
        return center;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void draw(Canvas canvas) {
        // The same half width offsets both axes, so the icon is centred correctly only if it is
        // square.
        float halfWidth = mBitmapIcon.getWidth() / 2.0f;
        canvas.drawBitmap(mBitmapIcon, center.x - halfWidth, center.y - halfWidth, mBitmapPaint);

    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    /**
     * The state doubles as an index into DEFAULT_STATE_COLORS, so a value outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException before anything changes.
     */
    public void setNodeState(int state) {
        int color = defaultColor;

        if (state != 5) {
            color = DEFAULT_STATE_COLORS[state];
        }

        // Changes circle drawable's paint
        circleDrawable.getPaint().setColor(color);

        fillPaint.setColor(color);

        // With visibility off, every state shows the stroke icon, so a pattern being drawn leaves
        // no visible trace on the nodes.
        if (PreferenceHelper.isPatternVisibleOnDrawing() == false) {
            mBitmapIcon = mIconBitmap;
        } else {
            // Changes Draw Icon
            if (state == 0) {
                mBitmapIcon = mIconBitmap;
            } else {
                mBitmapIcon = mActiveIconBitmap;
            }
        }

    }

}
