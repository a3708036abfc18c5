/*
 * Reads and writes NFSe detail records through one EntityManager. persist and update each open a
 * transaction, apply the change and end the transaction in a finally block. retornarDetalhesNotas
 * builds a report query in JPQL from a TipoRelatorio with optional filters. It then binds
 * parameters only for the filters that getClausulaWhere named, so the two must check the same
 * conditions. retornarDetalhe looks up a single record by emitente, serie and RPS number.
 */
package com.telnolia.sped.dao.jpa;

import com.evbenix.sped.model.to.EmitenteTO;
import com.evbenix.sped.model.to.UfTO;
import com.telnolia.sped.dao.NFSeDetalhesDAO;
import com.telnolia.sped.model.NFSeDetalhes;
import com.telnolia.sped.model.NFSeDetalhesStatus;
import com.telnolia.sped.model.TipoRelatorio;
import com.telnolia.sped.model.to.NFSeDetalhesTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

public class NFSeDetalhesJPADAO implements NFSeDetalhesDAO {

	/**
	 * Shared by every call; each write begins its own transaction here, so no transaction may
	 * already be active when persist or update is called.
	 */
	private EntityManager entityManager;

	public NFSeDetalhesJPADAO(final EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public NFSeDetalhes newInstance() {
		return new NFSeDetalhesTO();
	}

	public void update(NFSeDetalhes nfseDetalhes) throws Exception {
		try {
			entityManager.getTransaction().begin();
			entityManager.merge(nfseDetalhes);
		} finally {
			// The transaction is ended in the finally block. It is rolled back only if it was
			// marked rollback-only, and committed otherwise.
			if (entityManager.getTransaction().getRollbackOnly()) {
				entityManager.getTransaction().rollback();
			} else {
				entityManager.getTransaction().commit();
			}
		}		
	}

	/**
	 * The shape of each Object[] row depends on tipoRelatorio. For example, SUMARIZADO yields
	 * [cnpjEmitente, dataEmissao, sum of valorServico].
	 */
	public List<Object[]> retornarDetalhesNotas(final TipoRelatorio tipoRelatorio, final Integer[] codigosEmitentes, final Date dataEmissao, final Integer[] status) {
		final String queryString = this.getStringQuery(tipoRelatorio, codigosEmitentes, dataEmissao, status);
		
		final Query query = entityManager.createQuery(queryString); 
		
		if (codigosEmitentes != null && codigosEmitentes.length > 0) {
			// The list is bound to IN (:codigosEmitentes), which the WHERE clause names only then.
			query.setParameter("codigosEmitentes", Arrays.asList(codigosEmitentes));
		}
	
		if (status != null && status.length > 0) {
			final List<NFSeDetalhesStatus> nfSeDetalhesStatus = new ArrayList<NFSeDetalhesStatus>();
			// Each code is turned into its enum constant. A null element in the array would throw
			// NullPointerException when it is unboxed to int.
			for (int statusIndex : status) {
				nfSeDetalhesStatus.add(NFSeDetalhesStatus.convert(statusIndex));
			}
			
			// Bound as a list, which expands into IN (:status).
			query.setParameter("status", nfSeDetalhesStatus);
		}
		
		if (dataEmissao != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(dataEmissao);
			// The WHERE clause compares dataEmissao with '=', so the time of day is zeroed in the
			// default time zone, e.g. 14:35:10.123 becomes 00:00:00.000 on the same day.
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			query.setParameter("dataEmissao", cal.getTime());
		}
		
		return query.getResultList();
	}
	
	public NFSeDetalhes retornarDetalhe(Integer codigoEmitente, String serie, Long numeroRps) {
		 
		try {
			Query query = entityManager.createQuery("select d from " + NFSeDetalhesTO.class.getName() + 
					" d where d.codigoEmitente = :codigoEmitente and d.numeroRps = :numeroRps and d.serie = :serie");
			query.setParameter("codigoEmitente", codigoEmitente);
			query.setParameter("numeroRps", numeroRps);
			query.setParameter("serie", serie);
			// Only NoResultException is mapped to null. If several rows match, getSingleResult
			// throws NonUniqueResultException to the caller.
			return (NFSeDetalhes) query.getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	
	}
	
	/**
	 * SUMARIZADO sums valorServico per CNPJ and emission date. SUMARIZADO_COMPLETO adds the
	 * emitente code, razaoSocial, municipio and UF name by joining emitente and UF. DETALHADO
	 * returns one ungrouped row per record.
	 */
	private String getStringQuery(final TipoRelatorio tipoRelatorio, final Integer[] codigosEmitentes, final Date dataEmissao, final Integer[] status) {
		String queryString = "";
		
		switch (tipoRelatorio) {
			case SUMARIZADO:
				queryString = "SELECT n.cnpjEmitente, n.dataEmissao, SUM(n.valorServico) FROM " + NFSeDetalhesTO.class.getName() + " n" + 
								this.getClausulaWhere(codigosEmitentes, dataEmissao, status) + " GROUP BY n.cnpjEmitente, n.dataEmissao";
				break;
	
			case SUMARIZADO_COMPLETO:
				// The join conditions are appended with AND after the generated WHERE. GROUP BY
				// lists every non-aggregated selected column alongside the SUM.
				queryString = "SELECT n.codigoEmitente, n.cnpjEmitente, e.razaoSocial, e.municipio, u.nome, n.dataEmissao, " +
								"SUM(n.valorServico) FROM " + NFSeDetalhesTO.class.getName() + " n, " + EmitenteTO.class.getName() +
								" e, " + UfTO.class.getName() + " u" + this.getClausulaWhere(codigosEmitentes, dataEmissao, status) + " AND n.codigoEmitente = e.codigo" +
								"\tAND e.uf = u.codigoUF GROUP BY n.cnpjEmitente, n.dataEmissao, n.codigoEmitente, e.razaoSocial, e.municipio, u.nome";
				break;
				
			case DETALHADO:
				queryString = 	"SELECT n.codigoEmitente, n.cnpjEmitente, e.razaoSocial, e.municipio, u.nome, n.dataEmissao, n.numeroRps, n.serie, n.dataAtualizacao," +
						" n.valorServico FROM " + NFSeDetalhesTO.class.getName() + " n, " + EmitenteTO.class.getName() +
								" e, " + UfTO.class.getName() + " u" + this.getClausulaWhere(codigosEmitentes, dataEmissao, status) + " AND n.codigoEmitente = e.codigo" +
								"\tAND e.uf = u.codigoUF";
				break;
				
			default:
				queryString = "";
				break;
		}		
		
		return queryString;
	}
		
	private String getClausulaWhere(final Integer[] codigosEmitentes, final Date dataEmissao, final Integer[] status) {
		// Only the filters given are named, as retornarDetalhesNotas binds only those; with none given
		// "1 = 1" keeps the WHERE that the joins are appended to with AND.
		return " WHERE 1 = 1" + (dataEmissao != null ? " AND n.dataEmissao = :dataEmissao" : "")
				+ (codigosEmitentes != null && codigosEmitentes.length > 0 ? " AND n.codigoEmitente IN (:codigosEmitentes)" : "")
				+ (status != null && status.length > 0 ? " AND n.status IN (:status)" : "");
	}

	/**
	 * Same transaction handling as update, but persist inserts a new instance instead of merging
	 * one.
	 */
	public void persist(NFSeDetalhes nfseDetalhes) throws Exception {
		try {
			entityManager.getTransaction().begin();
			entityManager.persist(nfseDetalhes);
		} finally {
			if (entityManager.getTransaction().getRollbackOnly()) {
				entityManager.getTransaction().rollback();
			} else {
				entityManager.getTransaction().commit();
			}
		}
	}
}
