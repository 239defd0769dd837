/*
 * Tests polygon geometry using float points. computeVisibility pairs the segment between two
 * points with the polygon edges that touch neither point. segmentsIntersect decides whether two
 * segments cross. isVertexHidden combines the two to ask whether either edge meeting at a vertex
 * crosses another edge of the same polygon. Points are matched by exact float equality, so a
 * vertex is recognised only when it is passed with the same coordinates stored in the polygon.
 */
package app.geometry;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class VisibilityUtils {
    /**
     * Walks the polygon as a closed ring, with the last vertex joining back to the first, and
     * drops every edge that has an endpoint equal to origin or target, so edges meeting the
     * segment only at its own ends are not reported. Example: for a square v0..v3 with origin v0
     * and target v1, only edge v2-v3 remains. The returned line is always the two-point list of
     * origin and target.
     */
    public static VisibilityResult computeVisibility(PointF origin, PointF target,
                                                     List<PointF> obstaclePolygon) {
        List<List<PointF>> blockingEdges = new ArrayList<>();

        for (int i = 0; i < obstaclePolygon.size(); i++) {
            PointF a = obstaclePolygon.get(i);
            PointF b = (i < obstaclePolygon.size() - 1)
                    ? obstaclePolygon.get(i + 1)
                    : obstaclePolygon.get(0);

            if (samePoint(a, origin) || samePoint(a, target) || samePoint(b, origin) || samePoint(b, target)) {
                continue;
            }

            List<PointF> edge = new ArrayList<>();
            edge.add(a);
            edge.add(b);
            blockingEdges.add(edge);
        }

        List<PointF> visibilityLine = new ArrayList<>();
        visibilityLine.add(origin);
        visibilityLine.add(target);

        return new VisibilityResult(visibilityLine, blockingEdges);
    }

    /**
     * Takes the two polygon edges at vertexIndex (current to next, and previous to current) and
     * returns true once either crosses a polygon edge that shares no endpoint with it. Neighbours
     * wrap at both ends, so vertexIndex must lie in 0..size-1 and the polygon needs at least two
     * vertices.
     */
    public static boolean isVertexHidden(List<PointF> polygon, int vertexIndex) {
        PointF current = new PointF();
        PointF left = new PointF();
        PointF right = new PointF();
        PointF target = new PointF();

        if (vertexIndex == 0) {
            current = polygon.get(vertexIndex);
            right = polygon.get(vertexIndex + 1);
            left = polygon.get(polygon.size() - 1);
            target = polygon.get(vertexIndex);
        } else if (vertexIndex == polygon.size() - 1) {
            current = polygon.get(vertexIndex);
            right = polygon.get(0);
            left = polygon.get(vertexIndex - 1);
            target = polygon.get(vertexIndex);
        } else {
            current = polygon.get(vertexIndex);
            right = polygon.get(vertexIndex + 1);
            left = polygon.get(vertexIndex - 1);
            target = polygon.get(vertexIndex);
        }

        // The edges next to the vertex share an endpoint with these rays, so computeVisibility
        // filters them out; if they were kept, every check would report the shared corner as a
        // crossing.
        VisibilityResult rayRight = VisibilityUtils.computeVisibility(current, right, polygon);
        VisibilityResult rayLeft = VisibilityUtils.computeVisibility(left, target, polygon);

        List<PointF> rayRightPoints = rayRight.getVisibilityLine();
        List<PointF> rayLeftPoints = rayLeft.getVisibilityLine();

        boolean isIntersected = false;

        // check the ray to the next vertex against every other polygon edge
        for (int rectIndex = 0; rectIndex < rayRight.getBlockingEdges().size(); rectIndex++) {
            List<PointF> rectPoints = rayRight.getBlockingEdges().get(rectIndex);
            isIntersected = segmentsIntersect(
                    rayRightPoints.get(0), rayRightPoints.get(1), rectPoints.get(0), rectPoints.get(1));
            if (isIntersected) {
                break;
            }
        }
        // The second loop runs only when no edge crossed the first ray, and either true result
        // ends the method early.
        if (!isIntersected) {
            // then check the ray from the previous vertex
            for (int rectIndex = 0; rectIndex < rayLeft.getBlockingEdges().size(); rectIndex++) {
                List<PointF> rectPoints = rayLeft.getBlockingEdges().get(rectIndex);
                isIntersected = segmentsIntersect(
                        rayLeftPoints.get(0), rayLeftPoints.get(1), rectPoints.get(0), rectPoints.get(1));
                if (isIntersected) {
                    break;
                }
            }
            if (isIntersected) {
                return true;
            }

        } else {
            return true;
        }
        return isIntersected ;
    }

    public static boolean samePoint(PointF o1, PointF o2) {
        return o1.x == o2.x && o1.y == o2.y;
    }

    /**
     * Intersects the two infinite lines, then accepts the crossing only if it lies inside the
     * bounding box of both segments, so touching at an endpoint counts. Example: a(0,0) b(2,2)
     * c(0,2) d(2,0) gives a denominator of -8 and a crossing point of (1,1); all four products are
     * at most zero, so the result is true.
     */
    public static boolean segmentsIntersect(PointF a, PointF b, PointF c, PointF d) {
        PointF crossPoint = new PointF();

        float ab = (Math.abs(b.x - a.y) + Math.abs(b.x - a.x) + Math.abs(d.y - c.y) + Math.abs(d.x - c.x));
        if (ab == 0) {
            return false;
        }

        ab = (Math.abs(b.y - a.y) + Math.abs(b.x - a.x));
        if (ab == 0) {
            // Line ab is a point
            return false;
        }

        // This value is the shared denominator of both coordinate formulas. Zero means the lines
        // are parallel or collinear, so overlapping collinear segments also return false.
        ab = (b.y - a.y) * (c.x - d.x) - (b.x - a.x) * (c.y - d.y);
        if (ab == 0) {
            // Lines are parallel
            return false;
        }


        crossPoint.x = ((b.x - a.x) * (c.x - d.x) * (c.y - a.y)
                - c.x * (b.x - a.x) * (c.y - d.y)
                + a.x * (b.y - a.y) * (c.x - d.x))
                / ((b.y - a.y) * (c.x - d.x)
                - (b.x - a.x) * (c.y - d.y));

        // This denominator is the negation of the one used for x, which matches the sign
        // convention of this numerator.
        crossPoint.y = (  (b.y - a.y)*(c.y - d.y)*(c.x - a.x) - c.y*(b.y - a.y)*(c.x - d.x)
                + a.y*(b.x - a.x)*(c.y - d.y))
                /  ((b.x - a.x)*(c.y - d.y)
                - (b.y - a.y)*(c.x - d.x));

        // * a----------------x-----------b *
        // * c------x------------------d *
        // * c(x) <= x <= d(x)
        return
                (crossPoint.x - a.x) * (crossPoint.x - b.x) <= 0 &&
                        (crossPoint.x - c.x) * (crossPoint.x - d.x) <= 0 &&
                        (crossPoint.y - a.y) * (crossPoint.y - b.y) <= 0 &&
                        (crossPoint.y - c.y) * (crossPoint.y - d.y) <= 0;
    }

}
