/*
 * Maps the NFSe detail model onto the NFSE_DETALHES table through overriding getters, with no
 * second-level cache. With Hibernate's dynamicInsert and dynamicUpdate, inserts write only
 * non-null properties and updates write only changed ones.
 */
package com.telnolia.sped.model.to;

import com.telnolia.sped.model.NFSeDetalhes;
import com.telnolia.sped.model.NFSeDetalhesStatus;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "NFSE_DETALHES")
@Cache(usage = CacheConcurrencyStrategy.NONE)
public class NFSeDetalhesTO extends NFSeDetalhes {
	
	/**
	 * The key comes from the NFSE_DETALHES_SEQ sequence and stays null until the entity is
	 * persisted.
	 */
	@Override
	@Id
	@SequenceGenerator(name = "NFSE_DETALHES_SEQ", sequenceName = "NFSE_DETALHES_SEQ")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "NFSE_DETALHES_SEQ")
	@Column(name = "ID")
	public Integer getId() {
		return super.getId();
	}
	
	@Override
	@Column(name="CNPJ_EMI", nullable = false)	
	public String getCnpjEmitente() {
		return super.getCnpjEmitente();
	}
	
	/**
	 * The DAO compares COD_EMI with the emitente code in its report joins. retornarDetalhe also
	 * uses it, together with serie and NUMRPS, to find one record.
	 */
	@Override
	@Column(name="COD_EMI", nullable = false)
	public Integer getCodigoEmitente() {
		return super.getCodigoEmitente();
	}
	
	@Override
	@Column(name="NUMRPS", nullable = false)
	public Long getNumeroRps() {
		return super.getNumeroRps();
	}
	
	@Override
	@Column(name="SERIE", nullable = false)	
	public String getSerie() {
		return super.getSerie();
	}
	
	/**
	 * Stored as the constant's position in NFSeDetalhesStatus. Reordering or inserting constants
	 * would change what existing rows mean.
	 */
	@Override
	@Column(name="CODSTAT", nullable = false)
	@Enumerated(EnumType.ORDINAL)	
	public NFSeDetalhesStatus getStatus() {
		return super.getStatus();
	}
	
	/**
	 * The DAO's report filter matches this column with '=' against a date whose time of day is
	 * zeroed. Only values stored at midnight of that day match.
	 */
	@Override
	@Column(name="DT_EMISSAO", nullable = false)
	public Date getDataEmissao() {
		return super.getDataEmissao();
	}
	
	@Override
	@Column(name="DT_ATUALIZACAO")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getDataAtualizacao() {
		return super.getDataAtualizacao();
	}
	
	/**
	 * Summed per group by the DAO's SUMARIZADO and SUMARIZADO_COMPLETO reports.
	 */
	@Override
	@Column(name="VALOR_SERV")
	public BigDecimal getValorServico() {
		return super.getValorServico();
	}
	
}
