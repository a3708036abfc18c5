/*
 * Runs EntryJPADAO end to end in one test, against a single shared set of four entries. The
 * entries come from different createEntry overloads and one createInvalidEntry. The test then
 * checks stored fields, status updates, field edits, filter queries, reprocessing and deletion.
 * The steps must stay in order: the expected ids 1 to 4 follow creation order, and later filters
 * depend on statuses and dates set by earlier steps. The filtrar helper checks that the list query
 * and the count query agree, so every filter assertion also covers counting.
 */
package com.evbenix.sped.dao.jpa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evbenix.sped.filter.EntryFilter;
import com.evbenix.sped.model.Entry;
import com.evbenix.sped.model.Fila;
import com.evbenix.sped.model.status.QueueMessageType;
import com.evbenix.sped.model.status.QueueStatus;
import com.evbenix.sped.monitor.fila.FilaScanner;
import com.evbenix.sped.monitor.fila.XMLFileFilaScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class EntryJPADAOTest {

	private final EntryJPADAO dao = new EntryJPADAO();

	/**
	 * Keeps the ids in the order the DAO returned them, so the assertions check order as well as
	 * membership.
	 */
	private static List<Integer> ids(final List<Entry> entries) {
		final List<Integer> ids = new ArrayList<>();
		for (final Entry entry : entries) {
			ids.add(entry.getId());
		}
		return ids;
	}

	private List<Integer> filtrar(final EntryFilter filtro) {
		// Null for both paging arguments asks for the whole result, which is what the count must
		// match.
		final List<Integer> ids = ids(dao.getEntrysByFilter(filtro, null, null));
		assertEquals(Integer.valueOf(ids.size()), dao.getQuantityOfEntrysByFilter(filtro));
		return ids;
	}

	@Test
	public void filaDeEntrada() throws Exception {
		final Fila fila = new Fila();
		fila.setCodigo(3);
		fila.setNome("ENTRADA");
		final byte[] xml = "<nfse/>".getBytes("UTF-8");
		// Set one second back so that entries created from here on fall inside the creation and
		// processing windows that start at inicio.
		final Date inicio = new Date(System.currentTimeMillis() - 1000);
		dao.createEntry(xml, new XMLFileFilaScanner(fila), QueueMessageType.DOCUMENTO, "nota.xml");
		dao.createEntry(xml, new FilaScanner(fila), QueueMessageType.DOCUMENTO);
		// The invalid entry gets an error description and is left out of findEntriesForProcessing,
		// which is why the list checked below skips id 3.
		dao.createInvalidEntry(xml, new XMLFileFilaScanner(fila), QueueMessageType.DOCUMENTO, "ruim.xml");
		dao.createEntry(xml, fila, QueueMessageType.DOCUMENTO, null, "TXT", "");

		final Entry xmlEntry = dao.findEntryById(1);
		assertEquals("xml", xmlEntry.getExtension());
		// The message id joins the queue code and name with a hyphen, so code 3 and name ENTRADA
		// give 3-ENTRADA.
		assertEquals("3-ENTRADA", xmlEntry.getAppMsgId());
		assertEquals("nota.xml", xmlEntry.getAppName());
		assertArrayEquals(xml, xmlEntry.getEntryDoc().getMessage());
		// Entry 2 was created with no file name and is still expected to get the extension txt.
		assertEquals("txt", dao.findEntryById(2).getExtension());
		assertEquals("Arquivo inválido", dao.findEntryById(3).getErrorDescription());
		assertEquals(Arrays.asList(1, 2, 4), ids(dao.findEntriesForProcessing()));

		dao.updateStatus(xmlEntry, QueueStatus.MSG_STATUS_ERROR, "falhou");
		// An empty description must not overwrite an earlier error text; the next line expects
		// falhou to remain.
		dao.updateStatus(xmlEntry, QueueStatus.MSG_STATUS_ERROR, "");
		assertEquals("falhou", dao.findEntryById(1).getErrorDescription());
		// Moving to processed is expected to clear the description to an empty string, even though
		// a text is passed.
		dao.updateStatus(xmlEntry, QueueStatus.MSG_STATUS_PROCESSED, "ignorada");
		assertEquals("", dao.findEntryById(1).getErrorDescription());
		final Entry antiga = dao.findEntryById(4);
		antiga.setOwnerIdentifier("12345678000195");
		antiga.setDocIdentifier("NFSE-9");
		antiga.setLogin("maria");
		antiga.setProcessingDate(new Date());
		// Ten minutes back also puts entry 4 before inicio, which is why the creation-window
		// filter below returns only 3, 2 and 1.
		antiga.setCreationDate(new Date(System.currentTimeMillis() - 10 * 60 * 1000));
		dao.update(antiga);

		final EntryFilter filtro = new EntryFilter();
		// An empty filter returns every entry, highest id first.
		assertEquals(Arrays.asList(4, 3, 2, 1), filtrar(filtro));
		// With offset 1 and size 2, the list 4, 3, 2, 1 yields 3 and 2: the first number skips
		// rows and the second caps them.
		assertEquals(Arrays.asList(3, 2), ids(dao.getEntrysByFilter(filtro, 1, 2)));
		filtro.setEntryType(QueueMessageType.DOCUMENTO);
		// The lower-case queue id still matches the queue named ENTRADA.
		filtro.setQueueId("entrada");
		filtro.setInitialCreation(inicio);
		filtro.setFinalCreation(new Date());
		assertEquals(Arrays.asList(3, 2, 1), filtrar(filtro));
		filtro.setEntryStatus(QueueStatus.MSG_STATUS_ERROR);
		// Entry 1 went back to processed, so only the invalid entry 3 is still in error.
		assertEquals(Arrays.asList(3), filtrar(filtro));
		filtro.setUnknownEstablishmentId(true);
		filtro.setMessageID("2");
		filtro.setEntryStatus(null);
		assertEquals(Arrays.asList(2), filtrar(filtro));

		final EntryFilter processada = new EntryFilter();
		// The surrounding spaces and the leading zero are expected not to stop the match with
		// entry 4's owner identifier. The document and user values match only part of the stored
		// values, and in a different case.
		processada.setEstablishmentId(" 012345678000195 ");
		processada.setDocumentId("nfse");
		processada.setUser("MAR");
		processada.setInitialProcessing(inicio);
		processada.setFinalProcessing(new Date());
		assertEquals(Arrays.asList(4), filtrar(processada));

		// pending for more than five minutes: only the entry created ten minutes ago
		final EntryFilter travada = new EntryFilter();
		travada.setEntryLoked(true);
		assertEquals(Arrays.asList(4), filtrar(travada));

		// This sets the status of the listed ids and records the user, and the user filter below
		// then matches that user.
		dao.updateToReprocess(QueueStatus.MSG_STATUS_REPROCESS, Collections.singletonList(3), "joao");
		final EntryFilter reprocessar = new EntryFilter();
		reprocessar.setEntryStatus(QueueStatus.MSG_STATUS_REPROCESS);
		reprocessar.setUser("joao");
		assertEquals(Arrays.asList(3), filtrar(reprocessar));

		// Entries 2 and 4, still not processed, are expected to go. Entry 1 (processed) and entry
		// 3 (reprocess) remain.
		dao.deleteEntryMessageByDate(QueueStatus.MSG_STATUS_NOT_PROCESSED.getCode(), new Date());
		assertNull(dao.findEntryById(4));
		assertEquals(Arrays.asList(3, 1), filtrar(new EntryFilter()));
	}
}
