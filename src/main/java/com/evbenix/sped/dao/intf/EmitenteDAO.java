/*
 * Declares finding one emitter by its codigo, which can throw SQLException.
 */
package com.evbenix.sped.dao.intf;

import com.evbenix.sped.model.Emitente;

import java.sql.SQLException;

public interface EmitenteDAO {

	Emitente getEmitenteByCodigo(int codigo) throws SQLException;
}
