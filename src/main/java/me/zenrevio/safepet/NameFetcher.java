/*
 * Looks up each UUID in turn with one blocking GET on the calling thread, which can wait up to 5 s
 * to connect and 5 s to read per UUID, and fills a fresh map from the name field of each JSON
 * reply.
 */
package me.zenrevio.safepet;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import com.google.gson.JsonParser;

/**
 * Turns UUIDs into player names through the session service at the system property
 * safepet.session-url. An unknown UUID is left out of the map.
 */
public class NameFetcher implements Callable<Map<UUID, String>> {
	
	private final List<UUID> uuids;
	
	public NameFetcher(List<UUID> uuids){
		this.uuids = uuids;
	}
	
	@Override
	public Map<UUID, String> call() throws Exception {
		Map<UUID, String> names = new HashMap<UUID, String>();
		for(UUID uuid : uuids){
			// The service takes the UUID as its 32 hex digits without dashes, so the dashes are
			// stripped before it is appended to the base URL.
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("safepet.session-url", "https://sessionserver.mojang.com/session/minecraft/profile/") + uuid.toString().replace("-", "")).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// A 204 for an unknown UUID, or any other non-200 status, skips that UUID; an
			// IOException from the connection instead ends call() with that exception.
			if(connection.getResponseCode() != 200){
				continue;
			}
			try(Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")){
				names.put(uuid, JsonParser.parseReader(in).getAsJsonObject().get("name").getAsString());
			}
		}
		return names;
	}
	
}
