package com.evbenix.sped.dao.intf;

import com.evbenix.sped.model.Emitente;

import java.util.Date;

/**
 * Data access of document cancellations.
 */
public interface CancelamentoDAO {

	/**
	 * Counts the cancellations of the emitter's documents; dataInicial, dataFinal and status do not narrow the count.
	 */
	Integer retornarQuantidadeCancelamentos(Emitente emitente, Date dataInicial, Date dataFinal, Enum<?>... status);
}
