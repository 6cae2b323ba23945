// Stand-in for Bukkit (see README).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		// Unlike Bukkit, a missing name or main is not rejected.
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return (String)yaml.get("name");
	}

	public String getMain() {
		return (String)yaml.get("main");
	}

	public Map<?, ?> getCommands() {
		return (Map<?, ?>)yaml.get("commands");
	}
}
