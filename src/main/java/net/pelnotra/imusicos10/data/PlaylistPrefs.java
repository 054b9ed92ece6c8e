/*
 * Stores the favorites list as Gson JSON, and a notification on/off flag, in one private
 * SharedPreferences file. The constructor has to run before any static method, because it fills
 * the static prefs and editor that all four accessors share; each later construction rebinds them.
 */
package net.pelnotra.imusicos10.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import net.pelnotra.imusicos10.model.Song;

public class PlaylistPrefs {
	 Context context;
	    private static SharedPreferences prefs;
	    private static String favoritesKey = "mListFavorites";
	    private static String notificationKey = "On_Off_Notification";
	    private static SharedPreferences.Editor editor;

	    public PlaylistPrefs(Context context) {
	        this.context = context;
	        prefs = this.context.getSharedPreferences("iMusicSharesPrefrencesUtil", Context.MODE_PRIVATE);
	        editor = prefs.edit();
	    }
	    public static ArrayList<Song> loadFavorites() {
	        ArrayList<Song> favorites = new ArrayList<Song>();
	        Gson gson = new Gson();
	        // When nothing was saved, this whitespace-only default gives Gson no JSON value, so
	        // loading before any save returns null rather than an empty list.
	        String json = prefs.getString(favoritesKey, " ");
	        
	        Type type = new FavoriteListType().getType();
	        favorites = gson.fromJson(json, type);

	        return favorites;
	    }

	    public static void saveFavorites(ArrayList<Song> favorites) {
	        Gson gson = new Gson();
	        String json = gson.toJson(favorites);
	        editor.putString(favoritesKey, json);
	        // commit writes synchronously on the calling thread.
	        editor.commit();
	    }

	    /** Whether the player posts its notification; on until the settings screen turns it off. */
	    public static boolean isNotificationOn() {
	        return prefs.getBoolean(notificationKey, true);
	    }

	    public static void setNotificationOn(boolean on) {
	        editor.putBoolean(notificationKey, on);
	        editor.commit();
	    }
}
