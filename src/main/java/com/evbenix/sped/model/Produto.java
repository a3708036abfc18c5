/*
 * Names the running product and reads it from the system settings on every call, with no caching.
 */
package com.evbenix.sped.model;

import com.evbenix.sped.dao.jpa.ConfigJPADAO;

/**
 * Product of the service that is running.
 */
public enum Produto {

	EDOC;

	/**
	 * The product named by the system setting PRODUTO, or null when it is not set.
	 */
	public static Produto getActiveProduct() {
		final Config config = new ConfigJPADAO().getSystemConfig("PRODUTO");
		// The setting value must equal a constant name exactly, such as EDOC; any other text makes
		// valueOf throw IllegalArgumentException.
		return config == null ? null : valueOf(config.getValue());
	}
}
