package com.evbenix.sped.dao.intf;

import com.evbenix.sped.model.Emitente;

import java.util.Date;

/**
 * Data access of number inutilizations.
 */
public interface InutilizacaoDAO {

	/**
	 * Counts the emitter's inutilizations; dataInicial, dataFinal and status do not narrow the count.
	 */
	Integer retornarQuantidadeInutilizacoes(Emitente emitente, Date dataInicial, Date dataFinal, Enum<?>... status);
}
