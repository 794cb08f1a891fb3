/*
 * Stand-in for the FillableLoader view library, which no registry serves: it draws the SVG path
 * data it is given (absolute M, L, C and Z commands), filled, once started.
 */
package com.github.jorgecastillo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FillableLoader extends View {

    private static final Pattern TOKEN = Pattern.compile("[MLCZmlcz]|-?[0-9]*\\.?[0-9]+");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float pathWidth, pathHeight;
    private boolean started;

    public FillableLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is fixed here and the XML attributes are ignored. The library reads its fill
        // colour, stroke and original size from those attributes.
        paint.setColor(0xFFD80027);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setSvgPath(String svgPath) {
        path.reset();
        List<String> tokens = new ArrayList<>();
        Matcher matcher = TOKEN.matcher(svgPath);
        while (matcher.find()) {
            tokens.add(matcher.group());
        }
        char command = 'M';
        int i = 0;
        while (i < tokens.size()) {
            String token = tokens.get(i);
            if (Character.isLetter(token.charAt(0))) {
                command = Character.toUpperCase(token.charAt(0));
                i++;
                if (command == 'Z') {
                    path.close();
                }
                continue;
            }
            float[] p = new float[command == 'C' ? 6 : 2];
            for (int k = 0; k < p.length; k++) {
                p[k] = Float.parseFloat(tokens.get(i++));
                if (k % 2 == 0) {
                    pathWidth = Math.max(pathWidth, p[k]);
                } else {
                    pathHeight = Math.max(pathHeight, p[k]);
                }
            }
            if (command == 'M') {
                path.moveTo(p[0], p[1]);
                command = 'L';
            } else if (command == 'L') {
                path.lineTo(p[0], p[1]);
            } else {
                path.cubicTo(p[0], p[1], p[2], p[3], p[4], p[5]);
            }
        }
        invalidate();
    }

    public void start() {
        // This shows the finished fill at once. The library first animates a stroke being traced
        // and then the fill.
        started = true;
        invalidate();
    }

    public void reset() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || pathWidth == 0 || pathHeight == 0) {
            return;
        }
        float scale = Math.min(getWidth() / pathWidth, getHeight() / pathHeight);
        canvas.save();
        canvas.translate((getWidth() - pathWidth * scale) / 2, (getHeight() - pathHeight * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
