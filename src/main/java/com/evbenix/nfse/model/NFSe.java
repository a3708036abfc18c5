/*
 * Contract for a service invoice document that adds paired accessors to the shared document
 * contract: invoice number and key, taker and service municipalities, e-mail list, integration
 * type, invoice XML bytes, print URL and a returned-sent flag.
 */
package com.evbenix.nfse.model;

import com.evbenix.sped.model.IDocumento;
import com.evbenix.sped.model.status.TipoIntegracao;

import java.io.Serializable;

public interface NFSe extends IDocumento, Serializable {
	
	public void setNumeroNFSe(Long numeroNFSe);
	public Long getNumeroNFSe();
	
	public void setChaveNFSe(String chaveNFSe);
	public String getChaveNFSe();
	
	public void setMunicipioTomador(String municipio);
	public String getMunicipioTomador();
	
	public void setMunicipioPrestacao(String municipio);
	public String getMunicipioPrestacao();
	
	public String getEmails();
	public void setEmails(String emails);
	
	
	public TipoIntegracao getTipoIntegracao();
	public void setTipoIntegracao(TipoIntegracao tipoIntegracao);
	
	
	/**
	 * Implementations may hold these bytes in another form; NFSeTO compresses them on set and
	 * decompresses them on get.
	 */
	public byte[] getXmlDadosNFSe();
	public void setXmlDadosNFSe(byte[] dadosNFSe);
	
	
	public void setUrlImp(String urlImp);
	public String getUrlImp();
	
	
	public void setRetornoEnviado(boolean retornoEnviado);


	public boolean getRetornoEnviado();
}
