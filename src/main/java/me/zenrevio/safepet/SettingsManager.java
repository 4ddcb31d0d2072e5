package me.zenrevio.safepet;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The store of pet records, pets.yml in the plugin's data folder. Each top-level key is a pet's
 * entity UUID.
 */
public class SettingsManager {
	
	private static SettingsManager pets;
	
	private final File file;
	private final YamlConfiguration config;
	
	private SettingsManager(File file){
		this.file = file;
		this.config = YamlConfiguration.loadConfiguration(file);
	}
	
	/**
	 * Read from the file on first use.
	 */
	public static SettingsManager getPets(){
		if(pets == null){
			pets = new SettingsManager(new File(Main.getPlugin().getDataFolder(), "pets.yml"));
		}
		return pets;
	}
	
	public Set<String> getKeys(){
		return config.getKeys(false);
	}
	
	public Object get(String path){
		return config.get(path);
	}
	
	public void set(String path, Object value){
		config.set(path, value);
	}
	
	public boolean contains(String path){
		return config.contains(path);
	}
	
	public ConfigurationSection createSection(String path){
		return config.createSection(path);
	}
	
	public void save(){
		try{
			config.save(file);
		} catch (IOException e){
			Main.getPlugin().getLogger().severe("Could not save pets.yml: " + e);
		}
	}
	
}
