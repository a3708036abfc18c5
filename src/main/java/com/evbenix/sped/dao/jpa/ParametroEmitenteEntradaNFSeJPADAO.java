/*
 * Fixes the document kind of the inherited lookup to the string "NFSe".
 */
package com.evbenix.sped.dao.jpa;

/**
 * JPA DAO of the emitters' NFSe entry parameters.
 */
public class ParametroEmitenteEntradaNFSeJPADAO extends ParametroEmitenteEntradaJPADAO {

	public ParametroEmitenteEntradaNFSeJPADAO() {
		super("NFSe");
	}
}
