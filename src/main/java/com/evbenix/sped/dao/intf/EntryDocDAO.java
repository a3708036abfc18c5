/*
 * Declares inserting one entry message, which can throw SQLException.
 */
package com.evbenix.sped.dao.intf;

import com.evbenix.sped.model.EntryDoc;

import java.sql.SQLException;

/**
 * DAO of entry messages.
 */
public interface EntryDocDAO {

	void inserir(EntryDoc entryDoc) throws SQLException;
}
