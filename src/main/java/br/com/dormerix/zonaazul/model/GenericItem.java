package br.com.dormerix.zonaazul.model;

/**
 * A plain option of a selector list (e.g. where to take an upload from): the id its handler
 * switches on, the text shown and an icon name.
 */
public class GenericItem implements Comparable {
    private final String id;
    private final String title;
    private final String icon;

    public GenericItem(String id, String title, String icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getIcon() { return icon; }
}
