package com.evbenix.sped.dao.intf;

import com.evbenix.sped.model.Emitente;

import java.util.Date;

/**
 * Data access of entry (received) documents.
 */
public interface DocumentoEntradaDAO {

	/**
	 * Counts the emitter's entry documents; dataInicial, dataFinal and status do not narrow the count.
	 */
	Integer retornarQuantidadeDocumentosEntrada(Emitente emitente, Date dataInicial, Date dataFinal, Enum<?>... status);
}
