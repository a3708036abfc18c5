/*
 * Plain bean of one RPS detail with no logic: the emitter as both CNPJ text and integer codigo,
 * the RPS number and serie, its status, emission and update dates and the service value.
 * NFSeDetalhesDAO creates, stores and looks these up.
 */
package com.telnolia.sped.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Details of one RPS (provisional service receipt) used by the NFS-e reports.
 */
public class NFSeDetalhes {

	/**
	 * The detail's own key, apart from the emitter codigo, serie and RPS number that
	 * retornarDetalhe matches on.
	 */
	private Integer id;
	private String cnpjEmitente;
	private Integer codigoEmitente;
	private Long numeroRps;
	private String serie;
	private NFSeDetalhesStatus status;
	private Date dataEmissao;
	private Date dataAtualizacao;
	/**
	 * BigDecimal keeps the service value in exact decimals.
	 */
	private BigDecimal valorServico;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCnpjEmitente() {
		return cnpjEmitente;
	}

	public void setCnpjEmitente(String cnpjEmitente) {
		this.cnpjEmitente = cnpjEmitente;
	}

	public Integer getCodigoEmitente() {
		return codigoEmitente;
	}

	public void setCodigoEmitente(Integer codigoEmitente) {
		this.codigoEmitente = codigoEmitente;
	}

	public Long getNumeroRps() {
		return numeroRps;
	}

	public void setNumeroRps(Long numeroRps) {
		this.numeroRps = numeroRps;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public NFSeDetalhesStatus getStatus() {
		return status;
	}

	public void setStatus(NFSeDetalhesStatus status) {
		this.status = status;
	}

	public Date getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(Date dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public Date getDataAtualizacao() {
		return dataAtualizacao;
	}

	public void setDataAtualizacao(Date dataAtualizacao) {
		this.dataAtualizacao = dataAtualizacao;
	}

	public BigDecimal getValorServico() {
		return valorServico;
	}

	public void setValorServico(BigDecimal valorServico) {
		this.valorServico = valorServico;
	}
}
