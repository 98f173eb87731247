/*
 * A mutable bean that the picker edits in place: the setters change the tile's values and
 * setSelected changes whether it is picked.
 */
package com.briletro.manis.models;

/**
 * One interest tile of the picker: the interest's id, its name, its drawable and colour (resource
 * ids), and whether the member picked it.
 */
public class ModelInterest {

    /**
     * The caller chooses the id; nothing here checks for duplicates.
     */
    private int id;
    private String name;
    private int img;
    private int color;
    /**
     * False until setSelected(true) is called, so a new tile starts unpicked.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
