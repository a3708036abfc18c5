package com.evbenix.sped.dao.intf;

import com.evbenix.sped.model.Emitente;

import java.util.Date;

/**
 * Data access of the documents of type T.
 */
public interface DocumentoDAO<T> {

	/**
	 * Counts the emitter's documents; dataInicial, dataFinal, serie and status do not narrow the count.
	 */
	Integer retornarQuantidadeDocumentos(Emitente emitente, Date dataInicial, Date dataFinal, String serie, Enum<?>... status);
}
