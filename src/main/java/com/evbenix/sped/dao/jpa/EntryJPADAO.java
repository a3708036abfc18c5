/*
 * Stores and queries queue entries (EntryTO rows), each paired with an EntryDoc that holds the raw
 * message bytes, with every database call going through JPAUtil. The read side loads pending
 * entries by status, fetches one by id, and pages or counts entries matched by an EntryFilter.
 * Paging and counting share one private criteria builder, so the count always matches the pages.
 * The write side bulk-updates status and login, changes one entry's status, and bulk-deletes old
 * entries. The FilaScanner creation overloads pick an extension and delegate to the Fila-based
 * builders, which link an Entry and an EntryDoc both ways and insert them through the EntryDoc DAO
 * from AbstractDAOFactory.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.AbstractDAOFactory;
import com.evbenix.sped.dao.intf.EntryDAO;
import com.evbenix.sped.filter.EntryFilter;
import com.evbenix.sped.model.Entry;
import com.evbenix.sped.model.EntryDoc;
import com.evbenix.sped.model.Fila;
import com.evbenix.sped.model.status.QueueMessageType;
import com.evbenix.sped.model.status.QueueStatus;
import com.evbenix.sped.model.to.EntryDocTO;
import com.evbenix.sped.model.to.EntryTO;
import com.evbenix.sped.monitor.fila.FilaScanner;
import com.evbenix.sped.monitor.fila.XMLFileFilaScanner;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class EntryJPADAO implements EntryDAO {
	
	private final static Logger LOGGER =
			Logger.getLogger(EntryJPADAO.class);

	@Override
	public List<Entry> findEntriesForProcessing() {
		JPAUtil.Parametro parametro = new JPAUtil.Parametro("status", QueueStatus.getCodesForProcessing());
		// The status codes from QueueStatus.getCodesForProcessing are bound as a collection for
		// the in clause, and rows come back in ascending id order.
		return JPAUtil.retornarObjetos("from "+EntryTO.class.getName()+" e where e.status in (:status) order by e.id", parametro);
	}
	
	@Override
	public Entry findEntryById(Integer id) {
		// EntityManager.find looks up by primary key and returns null when no row has that id.
		return JPAUtil.getEntityManager().find(EntryTO.class, id);
	}
	
	@Override
	public void updateToReprocess(QueueStatus status, List<Integer> entryIDs, String login) {
		// This is a bulk HQL update, so any Entry instances already loaded in the persistence
		// context keep their old status and login until reloaded.
		String query = "UPDATE "+EntryTO.class.getName()+" SET status = :status, login = :login WHERE id in (:entryIDs)";
		
		// Status is stored as its integer code, not as the enum.
		JPAUtil.Parametro statusParameter = new JPAUtil.Parametro("status", status.getCode());
		JPAUtil.Parametro idsParameter = new JPAUtil.Parametro("entryIDs", entryIDs);
		JPAUtil.Parametro loginParameter = new JPAUtil.Parametro("login", login);
		
		JPAUtil.executeUpdate(query, statusParameter, idsParameter, loginParameter);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Entry> getEntrysByFilter(EntryFilter entryFilter, Integer primeiroRegistro, Integer limite) {
		List<Criterion> criterios = getEntrysCriteriosFilter(entryFilter);
		// Only these fifteen columns are selected, and the linked EntryDoc is not among them, so
		// the message bytes are not loaded for a listing page.
		ProjectionList projection = Projections.projectionList();
		projection.add(Projections.property("id"));
		projection.add(Projections.property("type"));
		projection.add(Projections.property("status"));
		projection.add(Projections.property("priority"));
		projection.add(Projections.property("creationDate"));
		projection.add(Projections.property("ownerIdentifier"));
		projection.add(Projections.property("docIdentifier"));
		projection.add(Projections.property("appName"));
		projection.add(Projections.property("appMsgId"));
		projection.add(Projections.property("processingDate"));
		projection.add(Projections.property("errorDescription"));
		projection.add(Projections.property("ngLastUpdate"));
		projection.add(Projections.property("login"));
		projection.add(Projections.property("extension"));
		projection.add(Projections.property("upload"));
		
		// primeiroRegistro is the offset and limite the page size, with the newest id first; each
		// row is an Object[] whose positions follow the order of the projection.add calls above.
		List<Object[]> retorno = JPAUtil.retornarObjetos(EntryTO.class, primeiroRegistro, limite, projection, Order.desc("id"), false, criterios.toArray(new Criterion[]{}));
		List<Entry> entries = new ArrayList<>(retorno.size());
		// The array indices must match the projection order: adding or reordering a property above
		// means shifting every index here, or the casts fail or values land in the wrong field.
		for (Object[] linha : retorno) {
			Entry entry = null;
			// A null row still adds a null element, so the list keeps one slot per returned row.
			if(linha != null) {
				// A plain Entry is built rather than an EntryTO, so these objects are views built
				// from the selected columns and are not managed entities.
				entry = new Entry();
				entry.setId(	(Integer)	linha[0] );
				entry.setType(	(Integer)	linha[1] );
				entry.setStatus((Integer)	linha[2] );
				entry.setPriority((Integer)	linha[3] );
				entry.setCreationDate((Date)	linha[4] );
				entry.setOwnerIdentifier((String)	linha[5] );
				entry.setDocIdentifier((String)	linha[6] );
				entry.setAppName((String)	linha[7] );
				entry.setAppMsgId((String)	linha[8] );
				entry.setProcessingDate((Date)	linha[9] );
				entry.setErrorDescription((String)	linha[10] );
				entry.setNgLastUpdate((Date)	linha[11] );
				entry.setLogin((String)	linha[12] );
				entry.setExtension((String)	linha[13] );
				entry.setUpload((Boolean)	linha[14] );
			}
				
			entries.add(entry);
		}
		return entries;
	}
	
	@Override
	public Integer getQuantityOfEntrysByFilter(EntryFilter entryFilter) {
		// This counts the rows that getEntrysByFilter pages through, with the same criteria; the row
		// count comes back as a Long.
		List<Criterion> criterios = getEntrysCriteriosFilter(entryFilter);
		ProjectionList projection = Projections.projectionList();
		projection.add(Projections.rowCount());
		return ((Number) JPAUtil.retornarObjeto(EntryTO.class, projection, criterios.toArray(new Criterion[]{}))).intValue();
	}

	/**
	 * Each filter field that is set adds one criterion. A filter with nothing set gives an empty
	 * list.
	 */
	private List<Criterion> getEntrysCriteriosFilter(EntryFilter entryFilter) {
		List<Criterion> criterios = new ArrayList<>();
		
		// Date ranges are applied only when both bounds are present; a single bound on its own is
		// ignored. between includes both ends.
		if (entryFilter.getInitialCreation() != null && entryFilter.getFinalCreation() != null)
			criterios.add(Restrictions.between("creationDate", entryFilter.getInitialCreation(), entryFilter.getFinalCreation()));
		
		if (entryFilter.getEntryType() != null)
			criterios.add(Restrictions.eq("type", entryFilter.getEntryType().getCode()));
		
		if (entryFilter.getEntryStatus() != null)
			criterios.add(Restrictions.eq("status", entryFilter.getEntryStatus().getCode()));
		
		if (entryFilter.getInitialProcessing() != null && entryFilter.getFinalProcessing() != null)
			criterios.add(Restrictions.between("processingDate", entryFilter.getInitialProcessing(), entryFilter.getFinalProcessing()));
		
		// ilike with ANYWHERE is a case-insensitive substring match, so "ab" matches a
		// docIdentifier of "xABy".
		if (entryFilter.getDocumentId() != null)
			criterios.add(Restrictions.ilike("docIdentifier", entryFilter.getDocumentId(), MatchMode.ANYWHERE));
		
		// The id is trimmed and parsed as a Long, then turned back into text, which drops leading
		// zeros: " 00123 " becomes "123" before the substring match. Text that is not a number
		// throws NumberFormatException.
		if (entryFilter.getEstablishmentId() != null) 
			criterios.add(Restrictions.ilike("ownerIdentifier", String.valueOf(Long.valueOf(entryFilter.getEstablishmentId().trim())), MatchMode.ANYWHERE));
		
		if (entryFilter.getMessageID() != null)
			criterios.add(Restrictions.eq("id", Integer.parseInt(entryFilter.getMessageID())));
		if (entryFilter.getUser() != null)
			criterios.add(Restrictions.ilike("login", entryFilter.getUser(), MatchMode.ANYWHERE));
		
		if(entryFilter.isUnknownEstablishmentId()) {
			criterios.add(Restrictions.isNull("ownerIdentifier"));
		}
		
		if(entryFilter.getQueueId() != null) {
			criterios.add(Restrictions.ilike("appMsgId", entryFilter.getQueueId(), MatchMode.ANYWHERE));
		}
		
		// These four statuses are the ones this filter treats as still pending; an entry pending
		// for five minutes or more counts as locked.
		if(entryFilter.isEntryLoked()) {
			Integer[] status = {
					QueueStatus.MSG_STATUS_NOT_PROCESSED.getCode(),
					QueueStatus.MSG_STATUS_IN_PROCESSING.getCode(),
					QueueStatus.MSG_STATUS_SCHEDULED.getCode(),
					QueueStatus.MSG_STATUS_REPROCESS.getCode()
			};
			// Cutoff is now minus five minutes: at 10:07 it is 10:02, and the eq and le pair
			// together match creationDate at or before 10:02.
			Calendar lateDate = Calendar.getInstance();
			lateDate.add(Calendar.MINUTE, -5);
			
			criterios.add(Restrictions.and(Restrictions.in("status", status),
						Restrictions.or(
								Restrictions.eq("creationDate", lateDate.getTime()),
								Restrictions.le("creationDate", lateDate.getTime())
								)
							)
						);
		}
		
		return criterios;
	}
	
	@Override
	public void inserir(Entry entry) throws SQLException {
		JPAUtil.inserir(entry);
	}

	@Override
	public Entry newInstance() {
		// EntryTO is the persistent class, so callers get an object that JPAUtil can store.
		return new EntryTO();
	}
	
	@Override
	public void createEntry(byte[] message, FilaScanner scanner, QueueMessageType entryType, String fileName) throws IOException, SQLException {
		// The extension is "xml" only for an XMLFileFilaScanner and "txt" for any other scanner
		// type.
		this.createEntry(message, scanner.getFila(), entryType, fileName, (scanner instanceof XMLFileFilaScanner? "xml" : "txt"), "");
	}
	
	@Override
	public void updateStatus(Entry entry, QueueStatus status, String errorMessage) {
		entry.setStatus(status.getCode());
		entry.setNgLastUpdate(new Date());
		// A processed status clears the error text to "". For any other status, the earlier error
		// description is kept when errorMessage is null or empty.
		if(status == QueueStatus.MSG_STATUS_PROCESSED) {
			entry.setErrorDescription("");
		}else if (StringUtils.isNotEmpty(errorMessage)) {
			entry.setErrorDescription(errorMessage);
		}
		// The status change and the timestamp are stored only by this call.
		JPAUtil.atualizar(entry);
	}
	
	@Override
	public void deleteEntryMessageByDate(int status, Date dataCorte) {
		// This bulk delete removes entries with the given status created at or before dataCorte,
		// with the cutoff itself included.
		String query = "delete from "+EntryTO.class.getName()+" e where e.status = :status and e.creationDate <= :dataCorte";
		JPAUtil.executar(query, new JPAUtil.Parametro("status", status), new JPAUtil.Parametro("dataCorte", dataCorte));
	}

	@Override
	public void createInvalidEntry(byte[] message, FilaScanner scanner, QueueMessageType entryType, String fileName)
			throws IOException, SQLException {
		// It follows the same xml/txt rule as createEntry, but the entry is stored in error
		// status.
		this.createInvalidEntry(message, scanner.getFila(), entryType, fileName, (scanner instanceof XMLFileFilaScanner? "xml" : "txt"));
	}
	
	@Override
	public void createEntry(byte[] message, FilaScanner scanner, QueueMessageType entryType) throws IOException, SQLException {
		// A null fileName leaves appName unset, because the builder only assigns a non-empty name.
		this.createEntry(message, scanner, entryType, null);
	}
	
	@Override
	public void createInvalidEntry(byte[] message, FilaScanner scanner, QueueMessageType entryType) throws IOException, SQLException {
		this.createInvalidEntry(message, scanner, entryType, null);
	}
	
	@Override
	public void createEntry(byte[] message, Fila fila, QueueMessageType entryType, String fileName, String fileExtension, String appMsgId) throws IOException, SQLException {
		Entry entry = this.newInstance();
		Date now = new Date();
		entry.setType(entryType.getCode());
		entry.setStatus(QueueStatus.MSG_STATUS_NOT_PROCESSED.getCode());
		entry.setPriority(1);
		entry.setCreationDate(now);
		entry.setNgLastUpdate(now);
		// fileExtension must not be null; it is stored in lower case.
		entry.setExtension(fileExtension.toLowerCase());
		// The queue key has the form codigo-nome, for example codigo 3 and nome "IN" give "3-IN".
		// The queueId filter later searches this value with ilike.
		entry.setAppMsgId(fila.getCodigo()+"-"+fila.getNome());
		
		if(StringUtils.isNotEmpty(fileName)) {
			entry.setAppName(fileName);
		}
		
		// The EntryDoc carries the message bytes, and both objects point at each other before the
		// insert.
		EntryDoc entryDoc = new EntryDocTO();
		entryDoc.setEntry(entry);
		entryDoc.setMessage(message);
		entryDoc.setNgLastUpdate(now);
		
		entry.setEntryDoc(entryDoc);
		
		// Only the EntryDoc is handed to the EntryDoc DAO here; the Entry is not inserted
		// separately in this method.
		AbstractDAOFactory.getFactory().getEntryDocDAO().inserir(entryDoc);
		
		// The ids are read after the insert, so they show whatever values the insert left on the
		// two objects.
		LOGGER.info(String.format("Criados registros na fila de entrada. Entry id: %1s EntryDoc id: %2s", entry.getId(), entryDoc.getId()));
	}
	
	@Override
	public void createInvalidEntry(byte[] message, Fila fila, QueueMessageType entryType, String fileName, String fileExtension) throws IOException, SQLException {
		Entry entry = this.newInstance();
		Date now = new Date();
		entry.setType(entryType.getCode());
		entry.setStatus(QueueStatus.MSG_STATUS_ERROR.getCode());
		entry.setPriority(1);
		entry.setCreationDate(now);
		entry.setNgLastUpdate(now);
		entry.setExtension(fileExtension.toLowerCase());
		entry.setAppMsgId(fila.getCodigo()+"-"+fila.getNome());
		entry.setErrorDescription("Arquivo inválido");
		
		if(StringUtils.isNotEmpty(fileName)) {
			entry.setAppName(fileName);
		}
		
		EntryDoc entryDoc = new EntryDocTO();
		entryDoc.setEntry(entry);
		entryDoc.setMessage(message);
		entryDoc.setNgLastUpdate(now);
		
		entry.setEntryDoc(entryDoc);
		
		AbstractDAOFactory.getFactory().getEntryDocDAO().inserir(entryDoc);
		
		LOGGER.info(String.format("Criados registros na fila de entrada. Entry id: %1s EntryDoc id: %2s", entry.getId(), entryDoc.getId()));
	}

	@Override
	public void update(Entry entry) throws SQLException {
		JPAUtil.atualizar(entry);
	}
}
