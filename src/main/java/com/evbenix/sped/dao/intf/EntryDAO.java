/*
 * Declares storage of queue entries: creating valid or invalid entries from raw message bytes,
 * listing those due for processing, changing status singly or for many ids, filtered paging with a
 * matching count, and deleting messages by status and cut-off date.
 */
package com.evbenix.sped.dao.intf;

import com.evbenix.sped.filter.EntryFilter;
import com.evbenix.sped.model.Entry;
import com.evbenix.sped.model.Fila;
import com.evbenix.sped.model.status.QueueMessageType;
import com.evbenix.sped.model.status.QueueStatus;
import com.evbenix.sped.monitor.fila.FilaScanner;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * DAO of the entry queue.
 */
public interface EntryDAO {

	List<Entry> findEntriesForProcessing();

	Entry findEntryById(Integer id);

	/**
	 * Takes a list of ids, so one call moves many entries to the same status.
	 */
	void updateToReprocess(QueueStatus status, List<Integer> entryIDs, String login);

	List<Entry> getEntrysByFilter(EntryFilter entryFilter, Integer primeiroRegistro, Integer limite);

	Integer getQuantityOfEntrysByFilter(EntryFilter entryFilter);

	void inserir(Entry entry) throws SQLException;

	Entry newInstance();

	/**
	 * createEntry and createInvalidEntry come in matching overloads, taking a FilaScanner with or
	 * without file name, or a Fila with file name and extension.
	 */
	void createEntry(byte[] message, FilaScanner scanner, QueueMessageType entryType, String fileName) throws IOException, SQLException;

	void updateStatus(Entry entry, QueueStatus status, String errorMessage);

	/**
	 * status is an int here, while the other status changes take a QueueStatus.
	 */
	void deleteEntryMessageByDate(int status, Date dataCorte);

	void createInvalidEntry(byte[] message, FilaScanner scanner, QueueMessageType entryType, String fileName) throws IOException, SQLException;

	void createEntry(byte[] message, FilaScanner scanner, QueueMessageType entryType) throws IOException, SQLException;

	void createInvalidEntry(byte[] message, FilaScanner scanner, QueueMessageType entryType) throws IOException, SQLException;

	/**
	 * The only creation overload that also takes appMsgId.
	 */
	void createEntry(byte[] message, Fila fila, QueueMessageType entryType, String fileName, String fileExtension, String appMsgId) throws IOException, SQLException;

	void createInvalidEntry(byte[] message, Fila fila, QueueMessageType entryType, String fileName, String fileExtension) throws IOException, SQLException;

	void update(Entry entry) throws SQLException;
}
