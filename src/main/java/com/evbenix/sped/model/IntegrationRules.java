/*
 * Plain model linking an emitter to one XSD schema name with an active flag; this class carries no
 * JPA mapping and no logic.
 */
package com.evbenix.sped.model;

import java.io.Serializable;

/**
 * DE / PARA integration rule of an emitter for one XSD schema; active is 'S' or 'N'.
 */
public class IntegrationRules implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long, unlike the Integer ids of the other model classes.
	 */
	private Long id;
	private Emitente emitente;
	private String schemaXsd;
	private String active;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Emitente getEmitente() {
		return emitente;
	}

	public void setEmitente(Emitente emitente) {
		this.emitente = emitente;
	}

	public String getSchemaXsd() {
		return schemaXsd;
	}

	public void setSchemaXsd(String schemaXsd) {
		this.schemaXsd = schemaXsd;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}
}
