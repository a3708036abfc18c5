/*
 * Declares one getter per DAO kind, so code can obtain every DAO of a persistence technology from
 * one factory object without naming its implementation classes.
 */
package com.evbenix.sped.dao;

import com.evbenix.sped.dao.intf.CancelamentoDAO;
import com.evbenix.sped.dao.intf.DocumentoDAO;
import com.evbenix.sped.dao.intf.DocumentoEntradaDAO;
import com.evbenix.sped.dao.intf.EntryDocDAO;
import com.evbenix.sped.dao.intf.InutilizacaoDAO;
import com.evbenix.sped.dao.intf.ParametroDAO;
import com.evbenix.sped.dao.intf.ParametroDocumentoEntradaDAO;
import com.evbenix.sped.dao.intf.ParametroEmailDAO;
import com.evbenix.sped.dao.intf.PerfilDAO;

/**
 * Hands out the DAOs of one persistence technology; T is the document type of its document DAO.
 */
public interface DAOFactory<T> {

	/**
	 * The only getter bound to T; every other DAO type is fixed whatever T is.
	 */
	DocumentoDAO<T> getDocumentoDAO();

	CancelamentoDAO getCancelamentoDAO();

	InutilizacaoDAO getInutilizacaoDAO();

	DocumentoEntradaDAO getDocumentoEntradaDAO();

	ParametroDAO getParametroDAO();

	ParametroDocumentoEntradaDAO getParametroDocumentoEntradaDAO();

	ParametroEmailDAO getParametroEmailDAO();

	PerfilDAO getPerfilDAO();

	EntryDocDAO getEntryDocDAO();
}
