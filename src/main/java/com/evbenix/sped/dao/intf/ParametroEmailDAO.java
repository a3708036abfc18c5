package com.evbenix.sped.dao.intf;

/**
 * Data access of the emitters' e-mail parameters.
 */
public interface ParametroEmailDAO {

	/**
	 * Removes the e-mail parameters of that emitter; an absent row throws EntityNotFoundException.
	 */
	void excluir(Integer codigoEmitente);
}
