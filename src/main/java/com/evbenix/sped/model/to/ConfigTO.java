/*
 * JPA entity for the CONFIG table, mapping each Config getter to a column through property access;
 * the superclass's setters fill the values on load.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.Config;
import com.evbenix.sped.model.enums.ConfiguracaoType;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Setting entity.
 */
@Entity
@Table(name = "CONFIG")
public class ConfigTO extends Config {

	private static final long serialVersionUID = 1L;

	@Override
	@Id
	@GeneratedValue
	@Column(name = "ID")
	public Integer getId() {
		return super.getId();
	}

	@Override
	@Column(name = "CODE")
	public String getCode() {
		return super.getCode();
	}

	@Override
	@Column(name = "CONVERTER")
	public String getConverter() {
		return super.getConverter();
	}

	@Override
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LAST_UPDATED")
	public Date getLastUpdated() {
		return super.getLastUpdated();
	}

	@Override
	@Column(name = "NAME")
	public String getName() {
		return super.getName();
	}

	@Override
	@Column(name = "CONFIG_VALUE")
	public String getValue() {
		return super.getValue();
	}

	@Override
	@Column(name = "DESCRIPTION")
	public String getDescription() {
		return super.getDescription();
	}

	@Override
	@Enumerated(EnumType.STRING)
	@Column(name = "TYPE_CONFIG")
	public ConfiguracaoType getTypeConfig() {
		return super.getTypeConfig();
	}

	@Override
	@Column(name = "CODIGO")
	public Integer getCodigo() {
		return super.getCodigo();
	}
}
