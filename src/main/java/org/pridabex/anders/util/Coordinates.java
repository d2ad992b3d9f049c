/*
 * Static rectangle helpers for Coordinate objects given by x, y, width and height. isOverlap tests
 * whether any edge of one rectangle crosses an edge of the other, and otherwise whether one lies
 * inside the other. The edge tests and ptin all rest on between, an inclusive range check.
 */
package org.pridabex.anders.util;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Dimension;

public class Coordinates {
    public static boolean isOverlap(Coordinate coord1, Coordinate coord2) {
        if (!isHOverlap(coord1, coord2.getX(), coord2.getY(), coord2.getWidth()) && !isHOverlap(coord1, coord2.getX(), coord2.getY() + coord2.getHeight(), coord2.getWidth()))
            if (!isVOverlap(coord1, coord2.getX(), coord2.getY(), coord2.getHeight()) && !isVOverlap(coord1, coord2.getX() + coord2.getWidth(), coord2.getY(), coord2.getHeight()))
                return coord1.getWidth() > coord2.getWidth() && coord1.getHeight() > coord2.getHeight() ? ptin(coord1, coord2.getX(), coord2.getY()) :
                        coord1.getWidth() < coord2.getWidth() && coord1.getHeight() < coord2.getHeight() ? ptin(coord2, coord1.getX(), coord1.getY()) : false;
            else
                return true;
        return true;
    }

    /**
     * Checks whether the horizontal segment from x to x + width at height y meets the rectangle: y
     * must lie in its vertical span and one of its side x values must lie on the segment.
     */
    private static boolean isHOverlap(Coordinate coordinate, float x, float y, float width) {
        return between(coordinate.getY(), coordinate.getY() + coordinate.getHeight(), y) ?
                between(x, x + width, coordinate.getX()) || between(x, x + width, coordinate.getX() + coordinate.getWidth()) : false;
    }

    private static boolean isVOverlap(Coordinate coordinate, float x, float y, float height) {
        return between(coordinate.getX(), coordinate.getX() + coordinate.getWidth(), x) ?
                between(y, y + height, coordinate.getY()) || between(y, y + height, coordinate.getY() + coordinate.getHeight()) : false;
    }

    public static boolean ptin(Coordinate coord, float x, float y) {
        return between(coord.getX(), coord.getX() + coord.getWidth(), x) && between(coord.getY(), coord.getY() + coord.getHeight(), y);
    }

    public static void translate(Coordinate coord, float dx, float dy) {
        coord.setX(coord.getX() + dx);
        coord.setY(coord.getY() + dy);
    }

    public static float getWidth(Object obj, int def) {
        Dimension dim = obj instanceof Dimension ? (Dimension) obj : null;
        return dim != null ? dim.getWidth() : def;
    }

    public static float getHeight(Object obj, int def) {
        Dimension dim = obj instanceof Dimension ? (Dimension) obj : null;
        return dim != null ? dim.getHeight() : def;
    }

    public static float bottom(Coordinate coordinate) {
        return coordinate.getY() + coordinate.getHeight();
    }

    public static boolean between(float s1, float s2, float v) {
        // The check is inclusive and order-free, because the product is not positive only when v
        // lies between the ends. With s1 2 and s2 5, v 3 gives -1 * 2 = -2, which is true, and v 6
        // gives -4 * -1 = 4, which is false.
        return (s1 - v) * (s2 - v) <= 0;
    }
}
