/*
 * Holds one album row: its id, name and artist for the list and song screens, plus art and a song
 * count, which are kept as strings.
 */
package net.pelnotra.imusicos10.model;

public class Album {
    private long id;
    private String name;
    private String artist;
    private String albumArt;
    /**
     * Kept as a String, not a number, so it takes the value as it is read.
     */
    private String numberOfSongs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public void setNumberOfSongs(String numberOfSongs) {
        this.numberOfSongs = numberOfSongs;
    }
}
