/*
 * Sets up the plugin when the server enables it. On enable it creates the default config if needed
 * and runs a one-time migration of the pet store when the stored version differs from this build.
 * It then binds the command executor, starts metrics, checks for updates according to the
 * auto-update setting and registers the event listeners. Static helpers give other classes a
 * shared chat prefix, a way to store and restore a location in a config section, and a lookup of
 * the plugin instance by name.
 */
package me.zenrevio.safepet;

import java.io.File;
import java.io.IOException;

import me.zenrevio.safepet.listeners.AnimalTame;
import me.zenrevio.safepet.listeners.GetPetID;
import me.zenrevio.safepet.listeners.LeashEvents;
import me.zenrevio.safepet.listeners.PetDamage;
import me.zenrevio.safepet.listeners.PetInteract;
import me.zenrevio.safepet.listeners.PlayerJoin;
import me.zenrevio.safepet.listeners.ProtectPet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	/**
	 * Converts the '&' colour codes into Bukkit colour codes once, so every message that starts
	 * with this prefix shows the same coloured tag.
	 */
	public static String prefix = ChatColor.translateAlternateColorCodes('&', "&f[&6SafePet&f] &b");
	
	/**
	 * This value is compared with the "version" entry in config.yml to detect a first start after
	 * an upgrade; it is written back once the migration below has run.
	 */
	private String version = "1.2.2";
	
	public void onEnable(){
		if(!new File(getDataFolder(), "config.yml").exists()){
			// Copy defaults to disk on first start.
			saveDefaultConfig();
		}
		// Any mismatch with the stored version turns auto-update off in the config before the
		// update check further down reads that setting.
		if(!getConfig().getString("version").equals(version)){
			getConfig().set("auto-update", false);
			// Unless the previous version was "1.1", every stored pet without a last-known-location
			// section gets an empty one.
			if(!getConfig().getString("version").equals("1.1")){
				for(String key : SettingsManager.getPets().getKeys()){
					if(!SettingsManager.getPets().contains(key + ".last-known-location")){
						SettingsManager.getPets().createSection(key + ".last-known-location");
					}
				}
			}
			// The pet store is saved and the new version recorded only after the sections are
			// added, so the migration runs once per version change.
			SettingsManager.getPets().save();
			getConfig().set("version", version);
			saveConfig();
		}
		getCommand("safepet").setExecutor(new CommandManager());
		// A failure to start metrics is only logged, so the rest of the setup still runs.
		try{
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e){
			getLogger().info("Failed to submit Metric Stats");
		}
		if(getConfig().getBoolean("auto-update")){
			// With auto-update on, the DEFAULT type may download the new file, and the result is
			// logged as available, failed or successful.
			Updater updater = new Updater(this, 90820, this.getFile(), Updater.UpdateType.DEFAULT, false);
			if(updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE){
				getLogger().info("New version available! " + updater.getLatestName());
				getLogger().info("Downloading " + updater.getLatestName());
			} else if(updater.getResult() == Updater.UpdateResult.FAIL_DOWNLOAD){
				getLogger().info("Failed to download " + updater.getLatestName());
			}
			if(updater.getResult() == Updater.UpdateResult.SUCCESS){
				getLogger().info("Successfully downloaded " + updater.getLatestName());
			}
		} else if(!(getConfig().getBoolean("auto-update"))){
			// With auto-update off, the NO_DOWNLOAD type only checks and logs that a newer version
			// exists.
			Updater updater = new Updater(this, 90820, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
			if(updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE){
				getLogger().info("New version available! " + updater.getLatestName());
				getLogger().info("Unable to download " + updater.getLatestName() + " because you set auto-update to false");
			}
		}
		
		// Register all the events for this plugin.
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new ProtectPet(), this);
		pm.registerEvents(new LeashEvents(), this);
		pm.registerEvents(new PetDamage(), this);
		pm.registerEvents(new AnimalTame(), this);
		pm.registerEvents(new PetInteract(), this);
		pm.registerEvents(new PlayerJoin(), this);
		pm.registerEvents(new GetPetID(), this);
		
	}
	
	/**
	 * Only the world name and the x, y and z coordinates are stored, so yaw and pitch are lost.
	 */
	public static void saveLocation(Location location, ConfigurationSection section){
		section.set("world", location.getWorld().getName());
		section.set("x", location.getX());
		section.set("y", location.getY());
		section.set("z", location.getZ());
	}
	
	/**
	 * The world is looked up by its stored name, and the returned Location has yaw and pitch of
	 * zero.
	 */
	public static Location loadLocation(ConfigurationSection section){
		return new Location(Bukkit.getServer().getWorld(section.getString("world")), section.getDouble("x"), section.getDouble("y"), section.getDouble("z"));
	}

	/**
	 * Looks up the enabled instance by the name "SafePet", so static code can reach the plugin
	 * without holding a reference to it.
	 */
	public static Plugin getPlugin(){
		return Bukkit.getServer().getPluginManager().getPlugin("SafePet");
	}
	
}
