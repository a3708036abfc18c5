/*
 * Integration types whose code is the ordinal.
 */
package com.evbenix.sped.model.status;

/**
 * How an emitter's documents are integrated, by code.
 */
public enum TipoIntegracao {

	OFF_LINE;

	/**
	 * The type of that code (its ordinal), or null for an unknown code.
	 */
	public static TipoIntegracao get(final int codigo) {
		// A linear scan over ordinals: get(0) gives OFF_LINE and get(1) gives null; inserting a
		// constant before OFF_LINE would shift every code.
		for (final TipoIntegracao tipo : values()) {
			if (tipo.ordinal() == codigo) {
				return tipo;
			}
		}
		return null;
	}
}
