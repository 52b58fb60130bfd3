// Stand-in for Blaze3D's PoseStack: a stack of uniform scales, enough to see what the text is drawn at.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    private final Deque<Float> scales = new ArrayDeque<>(List.of(1.0F));

    public void m_85836_() {
        scales.push(scales.peek());
    }

    /** Scales by x; the stand-in keeps one scale, as the text drawn only needs that. */
    public void m_85841_(float x, float y, float z) {
        scales.push(scales.pop() * x);
    }

    public void m_85849_() {
        scales.pop();
    }

    public float scale() {
        return scales.peek();
    }
}
