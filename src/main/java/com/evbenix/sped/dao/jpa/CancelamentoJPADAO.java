/*
 * Counts an emitter's NFS-e cancellations with one JPQL count that follows each cancellation's
 * document to its emitter's codigo.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.nfse.model.to.CancelamentoNFSeTO;
import com.evbenix.sped.dao.intf.CancelamentoDAO;
import com.evbenix.sped.dao.jpa.JPAUtil.Parametro;
import com.evbenix.sped.model.Emitente;

import java.util.Date;

/**
 * JPA cancellation DAO, over the NFS-e cancellations.
 */
public class CancelamentoJPADAO implements CancelamentoDAO {

	@Override
	public Integer retornarQuantidadeCancelamentos(final Emitente emitente, final Date dataInicial, final Date dataFinal,
		final Enum<?>... status) {
		final String query = "select count(c) from " + CancelamentoNFSeTO.class.getName()
			+ " c where c.documento.emitente.codigo = :codigo";
		// A count always yields one row, so retornarObjeto does not give null here; a null
		// emitente throws NullPointerException before any query runs.
		return ((Number) JPAUtil.retornarObjeto(query, new Parametro("codigo", emitente.getCodigo()))).intValue();
	}
}
