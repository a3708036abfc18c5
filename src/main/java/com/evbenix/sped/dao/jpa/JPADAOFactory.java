/*
 * Implements each DAOFactory getter by building a new JPA DAO on every call. The DAOs it returns
 * hold no fields and reach the database only through JPAUtil's static helpers. Separate instances
 * therefore share the thread's EntityManager, and a caller may keep one or ask for a new one.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.AbstractDAOFactory;
import com.evbenix.sped.dao.intf.CancelamentoDAO;
import com.evbenix.sped.dao.intf.DocumentoDAO;
import com.evbenix.sped.dao.intf.DocumentoEntradaDAO;
import com.evbenix.sped.dao.intf.EntryDocDAO;
import com.evbenix.sped.dao.intf.InutilizacaoDAO;
import com.evbenix.sped.dao.intf.ParametroDAO;
import com.evbenix.sped.dao.intf.ParametroDocumentoEntradaDAO;
import com.evbenix.sped.dao.intf.ParametroEmailDAO;
import com.evbenix.sped.dao.intf.PerfilDAO;
import com.evbenix.sped.model.IDocumento;

/**
 * Hands out the JPA DAOs, which keep no state of their own.
 */
public class JPADAOFactory extends AbstractDAOFactory {

	/**
	 * Fixes the factory's document type to IDocumento.
	 */
	@Override
	public DocumentoDAO<IDocumento> getDocumentoDAO() {
		return new DocumentoJPADAO();
	}

	@Override
	public CancelamentoDAO getCancelamentoDAO() {
		return new CancelamentoJPADAO();
	}

	@Override
	public InutilizacaoDAO getInutilizacaoDAO() {
		return new InutilizacaoJPADAO();
	}

	@Override
	public DocumentoEntradaDAO getDocumentoEntradaDAO() {
		return new DocumentoEntradaJPADAO();
	}

	/**
	 * This DAO clears the thread's persistence context after each removal, which detaches every
	 * entity the caller has loaded on that thread.
	 */
	@Override
	public ParametroDAO getParametroDAO() {
		return new ParametroJPADAO();
	}

	@Override
	public ParametroDocumentoEntradaDAO getParametroDocumentoEntradaDAO() {
		return new ParametroDocumentoEntradaJPADAO();
	}

	@Override
	public ParametroEmailDAO getParametroEmailDAO() {
		return new ParametroEmailJPADAO();
	}

	@Override
	public PerfilDAO getPerfilDAO() {
		return new PerfilJPADAO();
	}

	@Override
	public EntryDocDAO getEntryDocDAO() {
		return new EntryDocJPADAO();
	}
}
