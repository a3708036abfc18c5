/*
 * Plain model of one setting row, mapped to the CONFIG table by ConfigTO, with no logic of its
 * own. Produto.getActiveProduct is one reader: it fetches the system setting PRODUTO and turns its
 * value into an enum constant.
 */
package com.evbenix.sped.model;

import com.evbenix.sped.model.enums.ConfiguracaoType;

import java.io.Serializable;
import java.util.Date;

/**
 * A setting: a code and its value, for the system or for one emitter (codigo).
 */
public class Config implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String code;
	private String converter;
	/**
	 * Kept as a Date with time of day; ConfigTO maps it as a timestamp.
	 */
	private Date lastUpdated;
	private String name;
	/**
	 * Held as text whatever the setting means; readers convert it, as Produto does with valueOf.
	 */
	private String value;
	private String description;
	private ConfiguracaoType typeConfig;
	private Integer codigo;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getConverter() {
		return converter;
	}

	public void setConverter(String converter) {
		this.converter = converter;
	}

	public Date getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ConfiguracaoType getTypeConfig() {
		return typeConfig;
	}

	public void setTypeConfig(ConfiguracaoType typeConfig) {
		this.typeConfig = typeConfig;
	}

	/**
	 * The emitter's codigo for an EMITENTE setting, null for a SISTEMA one.
	 */
	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}
}
