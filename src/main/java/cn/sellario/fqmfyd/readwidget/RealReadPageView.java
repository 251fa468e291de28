package cn.sellario.fqmfyd.readwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * Turns pages like paper: the corner by the touch folds over along the line halfway between the
 * corner and the touch point. The page beneath shows where the corner has left, and the folded
 * flap shows the page's back, mirrored, in the back colours.
 */
public class RealReadPageView extends ReadPageView {
    private final Matrix matrix = new Matrix();
    private final Paint shadowPaint = new Paint();

    public RealReadPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawTurn(Canvas canvas) {
        float cx = getWidth(), vx = cx - touchX, vy = cornerY - touchY;
        float len = (float) Math.hypot(vx, vy);
        if (len < 1) {
            canvas.drawBitmap(curBitmap, 0, 0, null);
            return;
        }
        float nx = vx / len, ny = vy / len, mx = (cx + touchX) / 2, my = (cornerY + touchY) / 2;
        canvas.drawBitmap(nextBitmap, 0, 0, null);

        canvas.save();
        canvas.clipPath(side(mx, my, nx, ny, -1));
        canvas.drawBitmap(curBitmap, 0, 0, null);
        canvas.restore();

        Path folded = side(mx, my, nx, ny, 1);
        canvas.save();
        canvas.clipPath(folded);
        shadowPaint.setShader(new LinearGradient(mx, my, mx + nx * 40, my + ny * 40,
                0x66000000, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawPaint(shadowPaint);
        canvas.restore();

        // Mirror the folded part across the fold line: P' = P - 2((P - M).n)n.
        float d = 2 * (mx * nx + my * ny);
        matrix.setValues(new float[]{1 - 2 * nx * nx, -2 * nx * ny, d * nx,
                -2 * nx * ny, 1 - 2 * ny * ny, d * ny, 0, 0, 1});
        canvas.save();
        canvas.concat(matrix);
        canvas.clipPath(folded);
        canvas.drawBitmap(backBitmap, 0, 0, null);
        canvas.restore();
    }

    /** The part of the page on one side of the fold line (sign 1: the corner's side, -1: the other). */
    private Path side(float mx, float my, float nx, float ny, int sign) {
        float w = getWidth(), h = getHeight();
        float[] xs = {0, w, w, 0}, ys = {0, 0, h, h};
        Path path = new Path();
        boolean first = true;
        for (int i = 0; i < 4; i++) {
            float ax = xs[i], ay = ys[i], bx = xs[(i + 1) % 4], by = ys[(i + 1) % 4];
            float da = sign * ((ax - mx) * nx + (ay - my) * ny), db = sign * ((bx - mx) * nx + (by - my) * ny);
            for (int k = 0; k < 2; k++) {
                float px, py;
                if (k == 0 && da >= 0) {
                    px = ax;
                    py = ay;
                } else if (k == 1 && (da < 0) != (db < 0)) {
                    float t = da / (da - db);
                    px = ax + (bx - ax) * t;
                    py = ay + (by - ay) * t;
                } else {
                    continue;
                }
                if (first) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                first = false;
            }
        }
        path.close();
        return path;
    }
}
