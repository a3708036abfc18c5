/*
 * Fixes the document kind of the inherited lookup to the string "CTe".
 */
package com.evbenix.sped.dao.jpa;

/**
 * JPA DAO of the emitters' CTe entry parameters.
 */
public class ParametroEmitenteEntradaCTeJPADAO extends ParametroEmitenteEntradaJPADAO {

	public ParametroEmitenteEntradaCTeJPADAO() {
		super("CTe");
	}
}
