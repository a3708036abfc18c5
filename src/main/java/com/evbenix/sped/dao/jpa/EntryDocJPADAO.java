/*
 * Stores an entry message by passing it to JPAUtil.inserir, which persists it in its own committed
 * transaction.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.intf.EntryDocDAO;
import com.evbenix.sped.model.EntryDoc;

import java.sql.SQLException;

/**
 * JPA DAO of entry messages; inserting an EntryDocTO also inserts its Entry.
 */
public class EntryDocJPADAO implements EntryDocDAO {

	@Override
	public void inserir(EntryDoc entryDoc) throws SQLException {
		JPAUtil.inserir(entryDoc);
	}
}
