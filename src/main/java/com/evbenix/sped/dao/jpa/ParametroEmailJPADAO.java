/*
 * Deletes an emitter's e-mail parameters through JPAUtil.remover, with the emitter codigo as the
 * entity id.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.intf.ParametroEmailDAO;
import com.evbenix.sped.model.to.ParametroEmailTO;

/**
 * JPA DAO of the emitters' e-mail parameters.
 */
public class ParametroEmailJPADAO implements ParametroEmailDAO {

	@Override
	public void excluir(final Integer codigoEmitente) {
		JPAUtil.remover(ParametroEmailTO.class, codigoEmitente);
	}
}
