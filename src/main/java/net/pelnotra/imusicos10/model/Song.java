/*
 * Holds one audio row's fields as plain getters and setters for the lists, the player and the
 * stored favorites.
 */
package net.pelnotra.imusicos10.model;

/**
 * One audio row of the MediaStore. Gson stores favorites from these fields.
 */
public class Song {
    /**
     * Gson writes and reads fields by their names, so renaming any field here changes the stored
     * favorites' keys and loses old values.
     */
    private long id;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private String data;
    private String displayName;
    private long duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the field named artist; the setter is setArtist.
     */
    public String getArtistName() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbumName() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    /** The file path, which the player plays. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
