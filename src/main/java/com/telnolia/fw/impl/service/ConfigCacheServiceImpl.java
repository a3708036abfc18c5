/*
 * Singleton that answers setting queries from the in-memory list of ConfigCache, scanning it on
 * every call, and that removes settings through ConfigJPADAO before reloading that cache.
 */
package com.telnolia.fw.impl.service;

import com.evbenix.cache.ConfigCache;
import com.evbenix.sped.dao.jpa.ConfigJPADAO;
import com.evbenix.sped.model.Config;
import com.evbenix.sped.model.enums.ConfiguracaoType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves the settings held by ConfigCache.
 */
public final class ConfigCacheServiceImpl {

	private static final ConfigCacheServiceImpl INSTANCE = new ConfigCacheServiceImpl();

	private ConfigCacheServiceImpl() {
	}

	public static ConfigCacheServiceImpl getInstance() {
		return INSTANCE;
	}

	/**
	 * True when the system setting of that code has the value true, in any case; false when it is
	 * absent.
	 */
	public boolean getBoolean(final String code) {
		// The first SISTEMA setting with that code wins and emitter settings of the same code are
		// skipped, so an emitter's "TRUE" leaves a system "false" false; code must not be null.
		for (final Config config : ConfigCache.INSTANCE.getConfigs()) {
			if (config.getTypeConfig() == ConfiguracaoType.SISTEMA && code.equals(config.getCode())) {
				return Boolean.parseBoolean(config.getValue());
			}
		}
		return false;
	}

	public List<Config> getAllConfigsByType(final ConfiguracaoType type, final Integer codigo) {
		final List<Config> configs = new ArrayList<>();
		for (final Config config : ConfigCache.INSTANCE.getConfigs()) {
			// Objects.equals makes a null codigo match settings whose codigo is null, as system
			// settings have; no match gives an empty list.
			if (config.getTypeConfig() == type && Objects.equals(config.getCodigo(), codigo)) {
				configs.add(config);
			}
		}
		return configs;
	}

	/**
	 * Removes the settings from the database, then reloads the cache.
	 */
	public void removeConfigs(final List<Config> configs) {
		final ConfigJPADAO configDAO = new ConfigJPADAO();
		for (final Config config : configs) {
			configDAO.remove(config);
		}
		// Reloading once after all removals makes the cache match the database.
		ConfigCache.INSTANCE.reloadCache();
	}
}
