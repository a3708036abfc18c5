/*
 * Base of the per-kind parameter DAOs: each subclass passes its kind, and the lookup matches
 * ParametroEmitenteEntradaTO rows on both emitter codigo and that kind, so one entity holds every
 * kind.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.jpa.JPAUtil.Parametro;
import com.evbenix.sped.model.ParametroEmitenteEntrada;
import com.evbenix.sped.model.to.ParametroEmitenteEntradaTO;

/**
 * JPA DAO of the emitters' entry parameters of one document kind, given by the subclass.
 */
public abstract class ParametroEmitenteEntradaJPADAO {

	private final String tipoDocumento;

	protected ParametroEmitenteEntradaJPADAO(final String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	/**
	 * Returns the emitter's parameters of this document kind, or null when there are none.
	 */
	public ParametroEmitenteEntrada getParametroByCodigo(final Integer codigo) {
		final String query = "select p from " + ParametroEmitenteEntradaTO.class.getName()
			+ " p where p.codigoEmitente = :codigo and p.tipoDocumento = :tipo";
		// When several rows exist for one emitter and kind, the first one returned is used.
		return JPAUtil.retornarObjeto(query, new Parametro("codigo", codigo), new Parametro("tipo", tipoDocumento));
	}

	public void remover(final ParametroEmitenteEntrada parametro) {
		// Accepts detached parameters too, since JPAUtil.remover merges them first.
		JPAUtil.remover(parametro);
	}
}
