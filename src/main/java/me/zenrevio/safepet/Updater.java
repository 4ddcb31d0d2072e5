package me.zenrevio.safepet;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Checks the project's file list, at the system property safepet.update-url followed by the
 * project id, for a newer version, and with UpdateType.DEFAULT downloads it into the server's
 * update folder. The check is done when the constructor returns.
 */
public class Updater {
	
	public enum UpdateType {
		/** Download a newer version. */
		DEFAULT,
		/** Only report a newer version. */
		NO_DOWNLOAD
	}
	
	public enum UpdateResult {
		SUCCESS, NO_UPDATE, FAIL_LOOKUP, FAIL_DOWNLOAD, UPDATE_AVAILABLE
	}
	
	private UpdateResult result;
	private String latestName;
	
	/**
	 * file is the plugin's jar, whose name the download takes. With announce, the result is logged.
	 */
	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce){
		JsonObject latest;
		try{
			URLConnection connection = new URL(System.getProperty("safepet.update-url", "https://api.curseforge.com/servermods/files?projectIds=") + id).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try(Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")){
				// The newest file is listed last.
				JsonArray files = JsonParser.parseReader(in).getAsJsonArray();
				latest = files.get(files.size() - 1).getAsJsonObject();
				latestName = latest.get("name").getAsString();
			}
		} catch (Exception e){
			result = UpdateResult.FAIL_LOOKUP;
			return;
		}
		// A name such as "SafePet v1.2.3" carries the version after " v".
		if(latestName.replaceFirst(".* v", "").equals(plugin.getDescription().getVersion())){
			result = UpdateResult.NO_UPDATE;
		} else if(type == UpdateType.NO_DOWNLOAD){
			result = UpdateResult.UPDATE_AVAILABLE;
		} else {
			File folder = new File(plugin.getDataFolder().getParentFile(), "update");
			folder.mkdirs();
			try(InputStream in = new URL(latest.get("downloadUrl").getAsString()).openStream()){
				Files.copy(in, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				result = UpdateResult.SUCCESS;
			} catch (Exception e){
				result = UpdateResult.FAIL_DOWNLOAD;
			}
		}
		if(announce){
			plugin.getLogger().info("Update check for " + latestName + ": " + result);
		}
	}
	
	public UpdateResult getResult(){
		return result;
	}
	
	/**
	 * The newest file's name, or null when the look-up failed.
	 */
	public String getLatestName(){
		return latestName;
	}
	
}
