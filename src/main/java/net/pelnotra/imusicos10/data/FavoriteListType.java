/*
 * Gives Gson the full generic type ArrayList<Song> so saved favorites deserialize into Song
 * elements.
 */
package net.pelnotra.imusicos10.data;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.pelnotra.imusicos10.model.Song;

final class FavoriteListType extends TypeToken<ArrayList<Song>> {
}
