/*
 * Holds a genre's name and song count; identity depends on the name alone, so a HashSet or
 * contains check keeps one genre per name.
 */
package net.pelnotra.imusicos10.model;

/**
 * Two genres with the same name are the same genre, whatever their ids, so the list shows each
 * name once.
 */
public class Genre {
    private long id;
    private String name;
    private int songCount;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    @Override
    public boolean equals(Object other) {
        // String.valueOf lets null names compare without throwing, and ids and song counts are
        // ignored.
        return other instanceof Genre && String.valueOf(name).equals(String.valueOf(((Genre) other).name));
    }

    @Override
    public int hashCode() {
        // Hashes the same value equals compares, so genres that are equal always share a hash.
        return String.valueOf(name).hashCode();
    }
}
