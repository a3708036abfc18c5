/*
 * Declares saving, changing, removing and finding integration rules, by id or by emitter,
 * optionally narrowed to an XSD schema name and to active rules.
 */
package com.evbenix.sped.dao.intf;

import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.IntegrationRules;

import java.sql.SQLException;
import java.util.List;

/**
 * DAO of the DE / PARA integration rules.
 */
public interface IntegrationRulesDAO {

	void persist(IntegrationRules integrationRules) throws SQLException;

	void update(IntegrationRules integrationRules) throws SQLException;

	void remove(IntegrationRules integrationRules);

	IntegrationRules newInstance();

	List<IntegrationRules> getIntegrationsRules(Emitente emitente, String schemaXSD, Boolean somenteAtivos);

	List<IntegrationRules> getIntegrationsRules(Emitente emitente, Boolean somenteAtivos);

	IntegrationRules getIntegrationRulesById(Integer id);

	/**
	 * Takes no somenteAtivos flag, unlike the two getIntegrationsRules overloads.
	 */
	List<IntegrationRules> getAllIntegrationRulesByEmitente(Emitente emitente);
}
