/*
 * Deletes an emitter's processing parameters with the emitter codigo as the entity id, then clears
 * the thread's persistence context, which detaches every loaded entity, not only the emitente.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.intf.ParametroDAO;
import com.evbenix.sped.model.to.ParametroEmitenteTO;

/**
 * JPA DAO of the emitters' processing parameters.
 */
public class ParametroJPADAO implements ParametroDAO {

	@Override
	public void excluirParametroByCodigo(final Integer codigo) {
		JPAUtil.remover(ParametroEmitenteTO.class, codigo);
		// A loaded emitente still points at the removed parameters: detach it, or the next flush fails.
		JPAUtil.getEntityManager().clear();
	}
}
