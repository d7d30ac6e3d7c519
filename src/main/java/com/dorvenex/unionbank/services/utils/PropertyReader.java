/*
 * Turns service.properties into a String map; ConnectionHelper and the token service read their
 * keys from it.
 */
package com.dorvenex.unionbank.services.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Reads the program's settings from service.properties on the classpath, once, and hands the same
 * map to every caller.
 */
public class PropertyReader {
	private static Logger log = Logger.getLogger(PropertyReader.class);
	private static Map<String, String> settings = null;

	/**
	 * synchronized, so two first calls cannot both load the file.
	 */
	public static synchronized Map<String, String> read() {
		if (settings == null) {
			Properties properties = new Properties();
			try (InputStream in = PropertyReader.class.getResourceAsStream("/service.properties")) {
				properties.load(in);
			} catch (IOException | NullPointerException e) {
				log.error("service.properties could not be read", e);
			}
			settings = new HashMap<String, String>();
			for (String name : properties.stringPropertyNames()) {
				settings.put(name, properties.getProperty(name));
			}
		}
		return settings;
	}
}
