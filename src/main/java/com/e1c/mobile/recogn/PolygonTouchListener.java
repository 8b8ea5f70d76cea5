/*
 * Touch handler for a zoomable image with an editable polygon outline; dragging an edge assumes
 * four corners. Every event goes to the scale and gesture detectors first. In view states 0, 1, 2
 * and 4, a press picks the nearest vertex or edge midpoint within touchRadius, or starts panning
 * when nothing is close; moves then pan the display matrix or drag the picked point, and lifting a
 * finger returns to state 0. Each drag step writes new image-space points, checks them with
 * isValidPolygon and restores the saved points when the check fails. The Line and PointF fields
 * are reused scratch objects, so moves allocate nothing.
 */
package com.e1c.mobile.recogn;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

public final class PolygonTouchListener implements View.OnTouchListener
{
    public final PhotoZoomController view;
    /**
     * Last touch position in view coordinates; it is reset after each handled move, so every delta
     * is measured from the previous event.
     */
    public final PointF downPoint;
    /**
     * Scratch lines for an edge drag: A is the side before the dragged edge, B the dragged edge, C
     * the side after it, and D the dragged edge shifted to the finger.
     */
    public final Line edgeLineA;
    public final Line edgeLineB;
    public final Line edgeLineC;
    public final Line edgeLineD;
    public final PointF movedPointA;
    public final PointF movedPointB;
    /**
     * startPoint and savedPoint hold the image-space corners from before a drag step, so an
     * invalid result can be rolled back.
     */
    public final PointF startPoint;
    public final PointF savedPoint;
    
    public PolygonTouchListener(PhotoZoomController view)
    {
        this.view = view;
        this.downPoint = new PointF();
        this.edgeLineA = new Line();
        this.edgeLineB = new Line();
        this.edgeLineC = new Line();
        this.edgeLineD = new Line();
        this.movedPointA = new PointF();
        this.movedPointB = new PointF();
        this.startPoint = new PointF();
        this.savedPoint = new PointF();
    }
    
    /**
     * Fills line with A = dx and B = -dy for the line through the two points, so that A*y + B*x +
     * C = 0 on it. Example: (0,0) to (2,1) gives A = 2, B = -1, C = 0, i.e. 2y - x = 0.
     */
    public static void lineThrough(PointF pointF, PointF pointF2, Line line)
    {
        double d = pointF2.x - pointF.x;
        double d2 = pointF2.y - pointF.y;
        line.coefA = d;
        line.coefB = -d2;
        line.coefC = d2 * pointF.x - d * pointF.y;
    }
    
    /**
     * Writes the crossing point of two lines of the form A*y + B*x + C = 0 into pointF. When the
     * second line has A = 0 it is vertical, so x = -C/B and y is solved from the first line.
     * Otherwise x comes from eliminating y and is put back into the second line to get y. Parallel
     * lines make the divisor zero, so the double result is infinite or NaN.
     */
    public static void intersectLines(Line line, Line line2, PointF pointF)
    {
        double a2;
        double a3;
        if (line2.coefA == 0.0)
        {
            a2 = -line2.coefC / line2.coefB;
            a3 = -(line.coefB * a2 + line.coefC) / line.coefA;
            pointF.x = (float)a2;
            pointF.y = (float)a3;
        }
        else
        {
            double a4 = line2.coefA;
            a3 = (line2.coefC * line.coefA - line.coefC * a4)
                / (line.coefB * a4 - line.coefA * line2.coefB);
            a2 = -(line2.coefB * a3 + line2.coefC) / line2.coefA;
            pointF.x = (float)a3;
            pointF.y = (float)a2;
        }
    }
    
    /**
     * Проверка текущего многоугольника на корректность:
     * - точки не выходят за границы изображения
     * - точки не пересекаются
     * - точки не находятся на одной прямой
     * - многоугольник не является вогнутым
     */
    public final boolean isValidPolygon()
    {
        final int n = this.view.imagePoints.length;
        for (int i = 0; i < n; i++)
        {
            // The negated comparisons also reject NaN coordinates, because every comparison with
            // NaN is false.
            PointF v1a = this.view.imagePoints[i];
            // точка внутри границ изображения
            if (!(v1a.x >= 0) || !(v1a.y >= 0)
                || !(v1a.x <= this.view.getDrawable().getIntrinsicWidth())
                || !(v1a.y <= this.view.getDrawable().getIntrinsicHeight()))
            {
                return false;
            }
            for (int j = i + 1; j < n; j++)
            {
                PointF v1b = this.view.imagePoints[j];
                // точки не пересекаются
                double dx = (v1a.x - v1b.x);
                double dy = (v1a.y - v1b.y);
                // Two corners closer than two touch radii count as overlapping; with touchRadius
                // 30, corners 50 apart fail.
                if (Math.sqrt(dx * dx + dy * dy) < this.view.touchRadius * 2)
                {
                    return false;
                }
            }
        }
        // проверка общей конфигурации многоугольника
        double prevZ = 0;
        boolean gotNonZeroZ = false;
        for (int len = this.view.imagePoints.length, i = 0; i < len; i++)
        {
            double a2, a3;
            PointF v1a = this.view.imagePoints[i];
            // For corner i, the direction to the next corner is subtracted from the direction to
            // the previous corner, and the result is wrapped into [0, 2π); exactly π means the
            // three points lie on one line.
            PointF v1b = this.view.imagePoints[(i + len - 1) % len];
            PointF v2b = this.view.imagePoints[(i + 1) % len];
            a2 = Math.atan2(v1b.y - v1a.y, v1b.x - v1a.x)
                - Math.atan2(v2b.y - v1a.y, v2b.x - v1a.x);
            a3 = (a2 + 2 * Math.PI) % (2 * Math.PI);
            double Z = a3;
            // точки не находятся на одной прямой
            if (Z != Math.PI)
            {
                // Convexity check: every corner's angle must lie on the same side of π as the one
                // before it, and the XOR flags a change. A square walked in one direction gives
                // π/2 at each corner, while a dented corner gives 3π/2. gotNonZeroZ only marks
                // that a first angle exists to compare against.
                if (gotNonZeroZ)
                {
                    // многоугольник не является вогнутым
                    if (Z > Math.PI ^ prevZ > Math.PI)
                    {
                        return false;
                    }
                }
                else
                {
                    gotNonZeroZ = true;
                }
            }
            else
            {
                return false;
            }
            prevZ = Z;
        }
        return true;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Panning changes this matrix in place, and it is applied to the view at the end of every
        // event.
        final Matrix displayMatrix = view.matrix;
        float dx, dy;
        int mode;
        PointF prev;
        
        // Обрабатываем масштабирование
        view.scaleDetector.onTouchEvent(event);
        // The detectors get every event whatever the state; the state read afterwards decides
        // whether the drag and pan logic runs.
        view.gestureDetector.onTouchEvent(event);
        
        // Режимы: 0 - нет действия, 1 - перемещение изображения, 2 - перемещение вершины или стороны
        mode = view.state;
        // In other states the drag and pan logic is skipped, but the matrix is still applied
        // below.
        if (mode == 0 || mode == 1 || mode == 2 || mode == 4)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    prev = this.downPoint;
                    prev.set(event.getX(), event.getY());
                    // Сброс инерции
                    if (view.fling != null)
                    {
                        // A new press stops a running fling: the fling target goes to state 0 and
                        // the scroller finishes at once, so inertia does not keep moving the image
                        // under the finger.
                        OverScroller scroller = (OverScroller)view.fling.state;
                        if (scroller != null)
                        {
                            PhotoZoomController.setState((PhotoZoomController)view.fling.target, 0);
                            scroller.forceFinished(true);
                        }
                    }
                    
                    // Ищем ближайшие к пальцу вершину или середину стороны
                    if (this.view.imagePoints != null)
                    {
                        float touchX = event.getX(), touchY = event.getY();
                        // The search starts at touchRadius, so only points closer than that are
                        // picked. Edges are checked after vertices and win when strictly closer,
                        // which clears the vertex pick; a vertex 20 px away and an edge midpoint
                        // 15 px away select the edge.
                        double minDistance = this.view.touchRadius;
                        double distance;
                        this.view.activeVertex = -1;
                        this.view.activeEdge = -1;
                        for (int i = 0, len = this.view.viewPoints.length; i < len; i++)
                        {
                            PointF v1 = this.view.viewPoints[i];
                            double dx2, dy2;
                            dx2 = v1.x - touchX;
                            dy2 = v1.y - touchY;
                            
                            if ((distance = Math.sqrt(dx2 * dx2 + dy2 * dy2)) < minDistance)
                            {
                                this.view.activeVertex = i;
                                minDistance = distance;
                            }
                        }
                        for (int i = 0, len = this.view.viewEdgePoints.length; i < len; i++)
                        {
                            PointF v1 = this.view.viewEdgePoints[i];
                            double dx2, dy2;
                            dx2 = v1.x - touchX;
                            dy2 = v1.y - touchY;
                            
                            if ((distance = Math.sqrt(dx2 * dx2 + dy2 * dy2)) < minDistance)
                            {
                                this.view.activeEdge = i;
                                this.view.activeVertex = -1;
                                minDistance = distance;
                            }
                        }
                    }
                    
                    // A hit starts a shape drag (state 2), and a miss starts panning (state 1).
                    mode = (this.view.activeVertex > -1 || this.view.activeEdge > -1
                    ? 2 : 1);
                    PhotoZoomController.setState(view, mode);
                    
                    break;
                case MotionEvent.ACTION_UP:
                    PhotoZoomController.setState(view, 0);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoZoomController.setState(view, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    prev = this.downPoint;
                    if (view.state == 1)
                    {
                        dx = event.getX() - prev.x;
                        dy = event.getY() - prev.y;
                        float distX, distY;
                        // Each axis pans only when the scaled image is larger than the view on
                        // that axis; fixTranslation is called after every pan step.
                        distX = PhotoZoomController.getImageWidth(view) <= view.viewWidth ? 0 : dx;
                        distY = PhotoZoomController.getImageHeight(view) <= view.viewHeight ? 0 : dy;
                        displayMatrix.postTranslate(distX, distY);
                        view.fixTranslation();
                        prev.set(event.getX(), event.getY());
                    }
                    else if (view.state == 2)
                    {
                        dx = event.getX() - prev.x;
                        dy = event.getY() - prev.y;
                        if (this.view.imagePoints != null)
                        {
                            // Чекаем обычное передвижение угла
                            if (this.view.activeVertex > -1)
                            {
                                // The vertex moves by the finger delta in view space and is
                                // converted into image space. It is kept only if the polygon stays
                                // valid; otherwise the image point is restored from startPoint and
                                // the view point is not changed.
                                PointF pp1 = this.view.viewPoints[this.view.activeVertex];
                                final PointF v2 = this.startPoint;
                                v2.set(this.view.imagePoints[this.view.activeVertex]);
                                view.computeImagePoint(pp1.x + dx, pp1.y + dy, true, this.view.imagePoints[this.view.activeVertex]);
                                
                                boolean isValid = isValidPolygon();
                                if (isValid)
                                {
                                    view.toViewPoint(this.view.imagePoints[this.view.activeVertex].x, this.view.imagePoints[this.view.activeVertex].y, pp1);
                                    view.updateEdgePoints();
                                    view.invalidate();
                                }
                                else
                                {
                                    this.view.imagePoints[this.view.activeVertex].set(v2);
                                }
                            }
                            else if (this.view.activeEdge > -1)
                            {
                                // Edge i runs from corner i to corner i+1. Dragging it slides both
                                // corners along their neighbouring sides and keeps the edge's
                                // direction. With four corners, (i+3)%4 is the corner before i and
                                // (i+2)%4 is the corner after i+1.
                                int prevIdx = this.view.activeEdge,
                                    nextIdx = (this.view.activeEdge + 1) % this.view.viewPoints.length;
                                
                                PointF pi = this.view.viewEdgePoints[prevIdx];
                                PointF v1 = this.view.viewPoints[prevIdx];
                                PointF v2 = this.view.viewPoints[(prevIdx + 3) % this.view.viewPoints.length];
                                PointF v3 = this.view.viewPoints[nextIdx];
                                PointF v4 = this.view.viewPoints[(prevIdx + 2) % this.view.viewPoints.length];
                                
                                Line lineV1V2 = this.edgeLineA;
                                lineThrough(v2, v1, lineV1V2);
                                
                                Line lineV1V3 = this.edgeLineB;
                                lineThrough(v1, v3, lineV1V3);
                                
                                Line lineV2V3 = this.edgeLineC;
                                lineThrough(v3, v4, lineV2V3);
                                
                                double pix = pi.x + dx, piy = pi.y + dy;
                                
                                Line lineD = this.edgeLineD;
                                // lineD keeps the dragged edge's A and B, so it is parallel to
                                // that edge, and C is chosen so that A*piy + B*pix + C = 0, which
                                // puts it through the moved midpoint.
                                lineD.coefA = lineV1V3.coefA; // y coef
                                lineD.coefB = lineV1V3.coefB; // x coef
                                lineD.coefC = -lineV1V3.coefA * piy - lineV1V3.coefB * pix; // const
                                
                                PointF p1 = this.movedPointA;
                                // The new corners are where lineD meets the two neighbouring
                                // sides. For the square (0,0),(10,0),(10,10),(0,10), dragging edge
                                // 0 down by 2 gives corners (0,2) and (10,2).
                                intersectLines(lineV1V2, lineD, p1);
                                
                                PointF p2 = this.movedPointB;
                                intersectLines(lineV2V3, lineD, p2);
                                
                                // Need to save current point position if not correct
                                final PointF savedPoint1 = this.startPoint;
                                final PointF savedPoint2 = this.savedPoint;
                                // Both corners are saved before either is changed, so an invalid
                                // result rolls back both together.
                                savedPoint1.set(this.view.imagePoints[prevIdx]);
                                savedPoint2.set(this.view.imagePoints[nextIdx]);
                                view.computeImagePoint(p1.x, p1.y, false, this.view.imagePoints[prevIdx]);
                                view.computeImagePoint(p2.x, p2.y, false, this.view.imagePoints[nextIdx]);
                                
                                boolean isValid = isValidPolygon();
                                if (isValid)
                                {
                                    view.toViewPoint(this.view.imagePoints[prevIdx].x, this.view.imagePoints[prevIdx].y, v1);
                                    view.toViewPoint(this.view.imagePoints[nextIdx].x, this.view.imagePoints[nextIdx].y, v3);
                                    view.updateEdgePoints();
                                    // pi is read from imageEdgePoints, so it must come after
                                    // updateEdgePoints.
                                    view.toViewPoint(this.view.imageEdgePoints[prevIdx].x, this.view.imageEdgePoints[prevIdx].y, pi);
                                    view.invalidate();
                                }
                                else
                                {
                                    this.view.imagePoints[prevIdx]
                                        .set(savedPoint1);
                                    this.view.imagePoints[nextIdx]
                                        .set(savedPoint2);
                                }
                            }
                        }
                        // downPoint moves on even when the step was rejected, so the rejected part
                        // of the motion is not applied on later events.
                        prev.set(event.getX(), event.getY());
                    }
                    break;
            }
        }
        
        // The image matrix is applied on every event, including events in states that skip the
        // logic above.
        view.setImageMatrix(displayMatrix);
        return true;
    }
    
}
