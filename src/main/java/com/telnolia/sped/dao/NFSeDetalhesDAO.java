/*
 * Contract for creating, persisting, updating and finding RPS details: one detail by emitter
 * codigo, serie and RPS number, or report rows for several emitters and statuses on an emission
 * date.
 */
package com.telnolia.sped.dao;

import com.telnolia.sped.model.NFSeDetalhes;
import com.telnolia.sped.model.TipoRelatorio;

import java.util.Date;
import java.util.List;

/**
 * DAO of the RPS details used by the NFS-e reports.
 */
public interface NFSeDetalhesDAO {

	NFSeDetalhes newInstance();

	void update(NFSeDetalhes nfseDetalhes) throws Exception;

	List<Object[]> retornarDetalhesNotas(TipoRelatorio tipoRelatorio, Integer[] codigosEmitentes, Date dataEmissao, Integer[] status);

	NFSeDetalhes retornarDetalhe(Integer codigoEmitente, String serie, Long numeroRps);

	void persist(NFSeDetalhes nfseDetalhes) throws Exception;
}
