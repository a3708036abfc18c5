/*
 * Pads the CNPJ to fourteen digits with leading zeros, then cuts it into the 2-3-3-4-2 groups of
 * the display form.
 */
package com.evbenix.commons.formatter;

/**
 * Formats a CNPJ for display.
 */
public final class CNPJFormatter {

	private CNPJFormatter() {
	}

	/**
	 * 12345678000195 gives "12.345.678/0001-95"; leading zeros are kept.
	 */
	public static String formatCNPJwithSeparators(final Long cnpj) {
		final String digitos = String.format("%014d", cnpj);
		return digitos.substring(0, 2) + "." + digitos.substring(2, 5) + "." + digitos.substring(5, 8) + "/"
			+ digitos.substring(8, 12) + "-" + digitos.substring(12);
	}
}
