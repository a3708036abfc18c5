/*
 * Lazily fills one shared list of settings in an enum singleton; both methods lock the instance,
 * so a first read and a reload never overlap.
 */
package com.evbenix.cache;

import com.evbenix.sped.dao.jpa.ConfigJPADAO;
import com.evbenix.sped.model.Config;

import java.util.List;

/**
 * Holds every setting as loaded from the database, loaded on first use.
 */
public enum ConfigCache {

	INSTANCE;

	private List<Config> configs;

	public synchronized void reloadCache() {
		configs = new ConfigJPADAO().findAll();
	}

	public synchronized List<Config> getConfigs() {
		if (configs == null) {
			reloadCache();
		}
		return configs;
	}
}
