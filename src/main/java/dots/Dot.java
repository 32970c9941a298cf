/*
 * Holds one bar's position, size and start point, and keeps its drawing rectangle in step with
 * them.
 */
package dots;

import android.graphics.RectF;

/**
 * One bar of the speech progress view: a rounded bar of the given height centred on (x, y).
 */
public final class Dot {
    public int x;
    public int y;
    public final int startX;
    public final int startY;
    public final int radius;
    public int height;
    public final int maxHeight;
    public final RectF rect = new RectF();

    public Dot(int x, int y, int height, int maxHeight, int radius) {
        this.x = this.startX = x;
        this.y = this.startY = y;
        this.height = height;
        this.maxHeight = maxHeight;
        this.radius = radius;
        update();
    }

    public void update() {
        // For x 10, y 50, radius 4 and height 20 the rect is (6, 40, 14, 60); call update after
        // changing x, y or height.
        rect.set(x - radius, y - height / 2f, x + radius, y + height / 2f);
    }
}
