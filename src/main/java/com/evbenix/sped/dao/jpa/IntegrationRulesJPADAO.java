/*
 * Reads and writes IntegrationRules records for an Emitente through JPAUtil and the shared
 * EntityManager. The list queries are HQL strings built up step by step: base select, then an
 * emitente filter, then a schema filter, then an active flag. The Emitente-only lookup takes the
 * schema from the emitente's parametro and reuses the schema query. Lookups by id go straight to
 * EntityManager.find on IntegrationRulesTO.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.intf.IntegrationRulesDAO;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.IntegrationRules;
import com.evbenix.sped.model.to.IntegrationRulesTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.log4j.Logger;

public class IntegrationRulesJPADAO implements IntegrationRulesDAO {
	private static final Logger LOGGER = Logger.getLogger(IntegrationRulesJPADAO.class);
	
	private static final String MSG_NOT_FOUND = "Nao foi possivel efetuar consulta nos conversores de DE / PARA";
	/**
	 * The base ends at "where" and is never used alone; every query below adds a condition to it.
	 */
	private static final String HQL_LIST_RULES = "select i from " + IntegrationRules.class.getName() + " i where";
	private static final String HQL_LIST_EMITENTE = HQL_LIST_RULES + " i.emitente = :emitente";
	private static final String HQL_LIST_EMITENTE_SCHEMA = HQL_LIST_EMITENTE
			+ " and i.schemaXsd = :schemaXsd";
	private static final String HQL_LIST_EMITENTE_SCHEMA_ACTIVE = HQL_LIST_EMITENTE_SCHEMA
			+ " and i.active = 'S'";

	@Override
	public void persist(IntegrationRules integrationRules) throws SQLException {
		JPAUtil.inserir(integrationRules);
	}

	@Override
	public void update(IntegrationRules integrationRules) throws SQLException {
		JPAUtil.atualizar(integrationRules);
	}
	
	@Override
	public void remove(IntegrationRules integrationRules) {
		JPAUtil.remover(integrationRules);
	}

	@Override
	public IntegrationRules newInstance() {
		return new IntegrationRulesTO();
	}
	
	@Override
	public List<IntegrationRules> getIntegrationsRules(Emitente emitente, String schemaXSD, Boolean somenteAtivos) {
		final EntityManager entityManager = JPAUtil.getEntityManager();
		final List<IntegrationRules> resultList = new ArrayList<>();
		try {
			// BooleanUtils.isTrue treats null as false, so a null somenteAtivos returns both
			// active and inactive rules.
			final Query query = entityManager.createQuery(getListQueryString(BooleanUtils.isTrue(somenteAtivos)));
			query.setParameter("emitente", emitente);
			query.setParameter("schemaXsd", schemaXSD);
			resultList.addAll(query.getResultList());
		} catch (EntityNotFoundException e) {
			LOGGER.error(MSG_NOT_FOUND, e);
		}
		return resultList;
	}
	
	@Override
	public List<IntegrationRules> getIntegrationsRules(Emitente emitente, Boolean somenteAtivos) {
		List<IntegrationRules> integrationRules;
		// Without an emitente or its parametro, no query runs and an empty list is returned.
		if (emitente != null && emitente.getParametro() != null) {
			integrationRules = getIntegrationsRules(
					emitente, emitente.getParametro().getSchemaPackage(), somenteAtivos);
		} else {
			integrationRules = new ArrayList<>();
		}
		return integrationRules;
	}

	@Override
	public IntegrationRules getIntegrationRulesById(Integer id) {
		final IntegrationRules rule;
		// A null id becomes the text "null", which is not parsable, so the method returns null
		// instead of failing on id.longValue(). Any non-null Integer passes the check.
		if (NumberUtils.isParsable(String.valueOf(id))) {
			rule = JPAUtil.getEntityManager().find(IntegrationRulesTO.class, id.longValue());
		} else {
			rule = null;
		}
		return rule;
	}
	
	private String getListQueryString(boolean somenteAtivos) {
		return somenteAtivos ? HQL_LIST_EMITENTE_SCHEMA_ACTIVE : HQL_LIST_EMITENTE_SCHEMA;
	}

	@Override
	public List<IntegrationRules> getAllIntegrationRulesByEmitente(Emitente emitente) {
		final EntityManager entityManager = JPAUtil.getEntityManager();
		final List<IntegrationRules> resultList = new ArrayList<>();
		try {
			// All rules for the emitente are returned, whatever their schema or active flag.
			final Query query = entityManager.createQuery(HQL_LIST_EMITENTE);
			query.setParameter("emitente", emitente);
			resultList.addAll(query.getResultList());
		} catch (EntityNotFoundException e) {
			LOGGER.error(MSG_NOT_FOUND, e);
		}
		return resultList;
	}

}
