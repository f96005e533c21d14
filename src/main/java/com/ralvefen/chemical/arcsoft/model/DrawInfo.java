/*
 * Immutable holder for one face overlay entry. The constructor sets every field once and the
 * getters return them unchanged, so FaceRectView reads a fixed rect, colour and optional name for
 * each face.
 */
package com.ralvefen.chemical.arcsoft.model;

import android.graphics.Rect;

/**
 * One face to draw: its rect in view coordinates, attributes, liveness, colour and an optional
 * name.
 */
public class DrawInfo {
    private final Rect rect;
    private final int sex;
    private final int age;
    private final int liveness;
    private final int color;
    private final String name;

    /**
     * The rect is kept as given, not copied, so a later change to it by the caller shows up when
     * the entry is drawn.
     */
    public DrawInfo(Rect rect, int sex, int age, int liveness, int color, String name) {
        this.rect = rect;
        this.sex = sex;
        this.age = age;
        this.liveness = liveness;
        this.color = color;
        this.name = name;
    }

    public Rect getRect() {
        return rect;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getLiveness() {
        return liveness;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }
}
