// Stand-in for Bukkit (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final Map<String, Object> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
	final Map<String, Object> values = new LinkedHashMap<>();
	boolean copyDefaults;

	/**
	 * Built directly from a file here, while Bukkit's FileConfiguration is abstract.
	 */
	public FileConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			Map<String, Object> map = new Yaml().load(in);
			if (map != null) {
				values.putAll(map);
			}
		} catch (IOException e) {
			// no config.yml yet
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public int getInt(String key) {
		Object value = values.containsKey(key) ? values.get(key) : defaults.get(key);
		return value instanceof Number ? ((Number)value).intValue() : 0;
	}

	/**
	 * Bukkit's save declares IOException; here a failed write throws UncheckedIOException.
	 */
	public void save(File file) {
		Map<String, Object> map = new LinkedHashMap<>(copyDefaults ? defaults : values);
		map.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(map, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
