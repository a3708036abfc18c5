/*
 * Declares lookups of emitters' certificate attachments and the copying of one emitter's
 * certificate data to a list of target emitters, each able to throw SQLException.
 */
package com.evbenix.sped.dao.intf;

import com.evbenix.sped.model.AnexoEmitente;

import java.sql.SQLException;
import java.util.List;

/**
 * DAO of the emitters' certificate attachments.
 */
public interface AnexoEmitenteDAO {

	void replicarDadosCertificado(Integer codigoEmitente, List<Integer> emitentesDestino) throws SQLException;

	AnexoEmitente getAnexoEmitenteByCodigo(int codigo) throws SQLException;

	List<AnexoEmitente> getEmitentesUtilizamCertificadoHSM() throws SQLException;
}
