package me.zenrevio.safepet;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Turns a player's name into a UUID through the profile service at the system property
 * safepet.profiles-url.
 */
public class UUIDFetcher {
	
	/**
	 * Throws when no player has that name or the look-up fails.
	 */
	public static UUID getUUIDOf(String name) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("safepet.profiles-url", "https://api.mojang.com/profiles/minecraft")).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		JsonArray names = new JsonArray();
		names.add(name);
		try(OutputStream out = connection.getOutputStream()){
			out.write(names.toString().getBytes("UTF-8"));
		}
		try(Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")){
			for(JsonElement profile : JsonParser.parseReader(in).getAsJsonArray()){
				// The id is the UUID's 32 hex digits without dashes.
				return UUID.fromString(profile.getAsJsonObject().get("id").getAsString().replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
			}
		}
		throw new Exception("No player named " + name);
	}
	
}
