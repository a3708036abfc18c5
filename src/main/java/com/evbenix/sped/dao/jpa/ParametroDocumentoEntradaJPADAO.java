/*
 * Deletes an emitter's entry document parameters through JPAUtil.remover, using the emitter codigo
 * as the entity id, in a transaction of its own.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.intf.ParametroDocumentoEntradaDAO;
import com.evbenix.sped.model.to.ParametroDocumentoEntradaTO;

/**
 * JPA DAO of the emitters' entry document parameters.
 */
public class ParametroDocumentoEntradaJPADAO implements ParametroDocumentoEntradaDAO {

	@Override
	public void excluir(final Integer codigoEmitente) {
		JPAUtil.remover(ParametroDocumentoEntradaTO.class, codigoEmitente);
	}
}
