/*
 * Holds the one search text passed to the settings listing and to its total.
 */
package com.evbenix.sped.filter;

/**
 * Search of the settings listing.
 */
public class ConfigFilter {

	private String config;

	/**
	 * Text searched in the settings' code and value.
	 */
	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}
}
