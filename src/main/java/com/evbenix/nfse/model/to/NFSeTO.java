/*
 * Hibernate entity for the NFSE table that carries one service invoice on top of the shared
 * document fields of DocumentoTO. The mapping annotations sit on the accessors, and dynamic insert
 * and update limit the SQL to changed columns. The invoice XML is held GZIP-compressed. The public
 * XML accessors compress and decompress it, while a protected pair hands the stored form to
 * persistence unchanged.
 */
package com.evbenix.nfse.model.to;

import com.evbenix.nfse.model.NFSe;
import com.evbenix.sped.model.Cancelamento;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.IDocumento;
import com.evbenix.sped.model.status.DocumentoStatus;
import com.evbenix.sped.model.status.TipoIntegracao;
import com.evbenix.sped.model.to.CancelamentoTO;
import com.evbenix.sped.model.to.DocumentoTO;
import com.evbenix.sped.model.to.EmitenteTO;
import com.evbenix.sped.util.GZIP;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "NFSE")
@Cache(usage = CacheConcurrencyStrategy.NONE)
public final class NFSeTO extends DocumentoTO implements NFSe {

	private static final long serialVersionUID = -4431186570291000266L;
	
	private byte[] dadosNFSe;
	private String chaveNFSe;
	private Long numeroNFSe;
	private String municipioTomador;
	private String municipioPrestacao;
	private String emails;
	private TipoIntegracao tipoIntegracao;
	private String urlImp;
	/**
	 * Primitive, so a new instance starts with false.
	 */
	private boolean retornoEnviado;
	
	
	
	public NFSeTO(){
		super();
	}
	
	/**
	 * Chains to the no-arg constructor, then fills the inherited fields. The emitente is cast to
	 * EmitenteTO, so passing any other Emitente implementation throws ClassCastException.
	 */
	public NFSeTO(String chave, Emitente emitente, byte[] dadosEnvio, byte[] dadosOriginais, byte[] dadosTelnoliaOriginais, byte[] dadosTotvsOriginais, DocumentoStatus status){
		this();
		this.setChave(chave);
		this.setDadosEnvio(dadosEnvio);
		this.setDadosOriginais(dadosOriginais);
		this.setDadosTelnoliaOriginais(dadosTelnoliaOriginais);
		this.setDadosTotvsOriginais(dadosTotvsOriginais);
		this.setEmitente((EmitenteTO) emitente);
		this.setStatus(status);
	}
	
	/**
	 * Overridden only to map the inherited document number to column NNF, nine digits with no
	 * decimals.
	 */
	@Override
	@Column(name = "NNF", length = 9, precision = 9, scale = 0)
	public long getNumeroDocumento() {
		return super.getNumeroDocumento();
	}
	
	@Override
	public String getChaveNFSe() {
		return chaveNFSe;
	}

	@Override
	public Long getNumeroNFSe() {
		return numeroNFSe;
	}

	@Override
	@Column(name = "CHAVENFSE")
	public void setChaveNFSe(String chaveNFSe) {
		this.chaveNFSe = chaveNFSe; 
		
	}

	@Override
	@Column(name = "NUMERONFSE")
	public void setNumeroNFSe(Long numeroNFSe) {
		this.numeroNFSe = numeroNFSe;
	}

	
	
	/**
	 * Maps the taker municipality to the column named MUNICIPIO, not to a tomador-specific name.
	 */
	@Override
	@Column(name = "MUNICIPIO")
	public String getMunicipioTomador() {
		return municipioTomador;
	}

	@Override
	@Column(name = "MUNICIPIO")
	public void setMunicipioTomador(String municipioTomador) {
		this.municipioTomador = municipioTomador;
	}
	
	

	@Override
	@Column(name = "MUNICIPIO_PRESTACAO")
	public String getMunicipioPrestacao() {
		return municipioPrestacao;
	}

	@Override
	@Column(name = "MUNICIPIO_PRESTACAO")
	public void setMunicipioPrestacao(String municipio) {
		this.municipioPrestacao = municipio;
	}

	
	/**
	 * One-to-one owned by the documento side of CancelamentoNFSeTO and loaded eagerly with the
	 * invoice; the cast narrows the inherited value to CancelamentoTO.
	 */
	@Override
	@OneToOne(mappedBy="documento", targetEntity=CancelamentoNFSeTO.class, fetch=FetchType.EAGER)	
	public Cancelamento<IDocumento> getCancelamento() {		
		return (CancelamentoTO<IDocumento>) super.getCancelamento();
	}
	
	/**
	 * Accepts only the NFSe-specific cancellation type, matching the targetEntity in the mapping
	 * above.
	 */
	public void setCancelamento(CancelamentoNFSeTO cancelamento) {
		super.setCancelamento(cancelamento);
	}
	
	
	@Override
	@Column(name="EMAILS")
	public String getEmails() {
		return emails;
	}

	@Override
	public void setEmails(String emails) {
		this.emails = emails;		
	}
	@Override
	@Column(name="TIPO_INTEGRACAO")
	public TipoIntegracao getTipoIntegracao() {
		return tipoIntegracao;		
	}

	@Override
	public void setTipoIntegracao(TipoIntegracao tipoIntegracao ) {
		
		this.tipoIntegracao = tipoIntegracao;
		
	}
	
	
	
	/**
	 * Persisted form of the XML: the compressed bytes, stored as a LOB in XMLNFSE and returned as
	 * held.
	 */
	@Lob
	@Column(name = "XMLNFSE")	
	protected byte[] getDadosNFSe() {
		return dadosNFSe;
	}
	
	
	/**
	 * Transient, so it adds no column. It decompresses the stored bytes on every call and gives
	 * back what setXmlDadosNFSe received.
	 */
	@Override
	@Transient		
	public byte[] getXmlDadosNFSe() {
		return GZIP.uncompress(this.getDadosNFSe());

	}
	
	
	/**
	 * Compresses before storing, so callers pass plain XML; setDadosNFSe, by contrast, must
	 * receive bytes that are already compressed.
	 */
	@Override	
	public void setXmlDadosNFSe(byte[] dadosNFSe) {
		 this.dadosNFSe = GZIP.compress(dadosNFSe);

	}
	

	protected void setDadosNFSe(byte[] dadosNFSe) {
		this.dadosNFSe = dadosNFSe;
	}

	@Override
	@Column(name="URLIMP")
	public void setUrlImp(String urlImp) {		
		this.urlImp = urlImp;
	}

	@Override
	@Column(name="URLIMP")
	public String getUrlImp() {
		return urlImp;		
	}

	@Override
	@Column(name="RETORNOENVIADO")
	public void setRetornoEnviado(boolean retornoEnviado) {		
		this.retornoEnviado = retornoEnviado;
	}
	
	
	@Override
	public boolean getRetornoEnviado() {
		return this.retornoEnviado;
	}
}
