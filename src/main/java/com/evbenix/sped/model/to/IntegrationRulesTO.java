/*
 * Maps IntegrationRules to the INTEGRATION_RULES table, each row tied to one emitter through
 * COD_EMI. Every mapping sits on an overriding getter that only returns the inherited value.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.IntegrationRules;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Integration rule entity with a generated id.
 */
@Entity
@Table(name = "INTEGRATION_RULES")
public class IntegrationRulesTO extends IntegrationRules {

	private static final long serialVersionUID = 1L;

	@Override
	@Id
	@GeneratedValue
	@Column(name = "ID")
	public Long getId() {
		return super.getId();
	}

	/**
	 * targetEntity is needed because the declared type is Emitente while the mapped entity is
	 * EmitenteTO.
	 */
	@Override
	@ManyToOne(targetEntity = EmitenteTO.class)
	@JoinColumn(name = "COD_EMI")
	public Emitente getEmitente() {
		return super.getEmitente();
	}

	@Override
	@Column(name = "SCHEMA_XSD")
	public String getSchemaXsd() {
		return super.getSchemaXsd();
	}

	@Override
	@Column(name = "ACTIVE", length = 1)
	public String getActive() {
		return super.getActive();
	}
}
