/*
 * Holds one artist's id and name; the artist list shows only the name.
 */
package net.pelnotra.imusicos10.model;

public class Artist {
    private long id;
    private String name;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
