package me.zenrevio.safepet;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import com.google.gson.JsonObject;

/**
 * Reports the plugin's name and version, with an id of this server kept in
 * plugins/PluginMetrics/config.yml, to the metrics server at the system property
 * safepet.metrics-url followed by the plugin's name.
 */
public class Metrics {
	
	private final Plugin plugin;
	private final String guid;
	
	/**
	 * Throws when the server's id can't be read or kept.
	 */
	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics" + File.separator + "config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		if(!config.contains("guid")){
			config.set("guid", UUID.randomUUID().toString());
			config.save(file);
		}
		guid = config.getString("guid");
	}
	
	/**
	 * Posts in the background at once and then every 15 minutes while the server runs. A failed
	 * post is tried again at the next turn.
	 */
	public void start(){
		new Timer("SafePet Metrics", true).scheduleAtFixedRate(new TimerTask(){
			@Override
			public void run(){
				try{
					post();
				} catch (IOException e){
				}
			}
		}, 0, 15 * 60 * 1000);
	}
	
	private void post() throws IOException {
		String name = plugin.getDescription().getName();
		JsonObject body = new JsonObject();
		body.addProperty("guid", guid);
		body.addProperty("plugin", name);
		body.addProperty("version", plugin.getDescription().getVersion());
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("safepet.metrics-url", "http://report.mcstats.org/plugin/") + URLEncoder.encode(name, "UTF-8")).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		try(OutputStream out = connection.getOutputStream()){
			out.write(body.toString().getBytes("UTF-8"));
		}
		connection.getResponseCode();
		connection.disconnect();
	}
	
}
