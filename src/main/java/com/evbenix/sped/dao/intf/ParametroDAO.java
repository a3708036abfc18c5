package com.evbenix.sped.dao.intf;

/**
 * Data access of the emitters' processing parameters.
 */
public interface ParametroDAO {

	/**
	 * Removes the parameters of the emitter with that codigo; an absent row throws EntityNotFoundException.
	 */
	void excluirParametroByCodigo(Integer codigo);
}
