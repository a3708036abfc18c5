/*
 * Shared JPA mapping for document entities, keyed by the access key chave. Each subclass inherits
 * the payload LOB columns, the COD_EMI link to EmitenteTO and the status, and adds its own table.
 * Annotations sit on getters, so property access applies: a new persistent field needs an
 * annotated getter plus a setter, or @Transient.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.Cancelamento;
import com.evbenix.sped.model.IDocumento;
import com.evbenix.sped.model.status.DocumentoStatus;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * Mapped base of the fiscal document entities, keyed by the document access key.
 * The document number and the cancellation are transient here: each subclass maps them itself.
 */
@MappedSuperclass
public abstract class DocumentoTO implements IDocumento, Serializable {

	private static final long serialVersionUID = 1L;

	private String chave;
	private byte[] dadosEnvio;
	private byte[] dadosOriginais;
	private byte[] dadosTelnoliaOriginais;
	private byte[] dadosTotvsOriginais;
	private EmitenteTO emitente;
	private DocumentoStatus status;
	private long numeroDocumento;
	private Cancelamento<IDocumento> cancelamento;

	@Id
	@Column(name = "CHAVE")
	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	/**
	 * The four byte arrays keep the sent payload and the original payloads apart; each is its own
	 * LOB column and is held by reference.
	 */
	@Lob
	@Column(name = "DADOS_ENVIO")
	public byte[] getDadosEnvio() {
		return dadosEnvio;
	}

	public void setDadosEnvio(byte[] dadosEnvio) {
		this.dadosEnvio = dadosEnvio;
	}

	@Lob
	@Column(name = "DADOS_ORIGINAIS")
	public byte[] getDadosOriginais() {
		return dadosOriginais;
	}

	public void setDadosOriginais(byte[] dadosOriginais) {
		this.dadosOriginais = dadosOriginais;
	}

	@Lob
	@Column(name = "DADOS_TELNOLIA_ORIGINAIS")
	public byte[] getDadosTelnoliaOriginais() {
		return dadosTelnoliaOriginais;
	}

	public void setDadosTelnoliaOriginais(byte[] dadosTelnoliaOriginais) {
		this.dadosTelnoliaOriginais = dadosTelnoliaOriginais;
	}

	@Lob
	@Column(name = "DADOS_TOTVS_ORIGINAIS")
	public byte[] getDadosTotvsOriginais() {
		return dadosTotvsOriginais;
	}

	public void setDadosTotvsOriginais(byte[] dadosTotvsOriginais) {
		this.dadosTotvsOriginais = dadosTotvsOriginais;
	}

	/**
	 * A ManyToOne fetches eagerly by default, so loading a document also loads its emitter;
	 * COD_EMI holds EmitenteTO's codigo.
	 */
	@ManyToOne
	@JoinColumn(name = "COD_EMI")
	public EmitenteTO getEmitente() {
		return emitente;
	}

	public void setEmitente(EmitenteTO emitente) {
		this.emitente = emitente;
	}

	/**
	 * Stored by constant name, so renaming a DocumentoStatus constant breaks the match with
	 * existing rows, while reordering does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "STATUS")
	public DocumentoStatus getStatus() {
		return status;
	}

	public void setStatus(DocumentoStatus status) {
		this.status = status;
	}

	@Transient
	public long getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(long numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	@Transient
	public Cancelamento<IDocumento> getCancelamento() {
		return cancelamento;
	}

	public void setCancelamento(Cancelamento<IDocumento> cancelamento) {
		this.cancelamento = cancelamento;
	}
}
