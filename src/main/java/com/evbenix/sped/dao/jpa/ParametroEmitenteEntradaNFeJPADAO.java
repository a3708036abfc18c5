/*
 * Fixes the document kind of the inherited lookup to the string "NFe".
 */
package com.evbenix.sped.dao.jpa;

/**
 * JPA DAO of the emitters' NFe entry parameters.
 */
public class ParametroEmitenteEntradaNFeJPADAO extends ParametroEmitenteEntradaJPADAO {

	public ParametroEmitenteEntradaNFeJPADAO() {
		super("NFe");
	}
}
