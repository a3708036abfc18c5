package com.evbenix.sped.dao.intf;

/**
 * Data access of the emitters' entry document parameters.
 */
public interface ParametroDocumentoEntradaDAO {

	/**
	 * Removes the parameters of that emitter; an absent row throws EntityNotFoundException.
	 */
	void excluir(Integer codigoEmitente);
}
