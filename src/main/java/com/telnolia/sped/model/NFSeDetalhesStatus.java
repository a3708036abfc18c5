/*
 * Two RPS detail states with lookup by ordinal.
 */
package com.telnolia.sped.model;

/**
 * Status of an RPS detail, stored by ordinal: do not reorder the constants.
 */
public enum NFSeDetalhesStatus {
	AUTORIZADA,
	CANCELADA;

	/**
	 * 0 gives AUTORIZADA and 1 CANCELADA; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static NFSeDetalhesStatus convert(int ordinal) {
		return values()[ordinal];
	}
}
