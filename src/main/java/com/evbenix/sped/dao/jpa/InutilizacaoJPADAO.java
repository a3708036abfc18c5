/*
 * Counts an emitter's inutilizations with one JPQL count on InutilizacaoTO, matched by the
 * emitter's codigo.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.intf.InutilizacaoDAO;
import com.evbenix.sped.dao.jpa.JPAUtil.Parametro;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.to.InutilizacaoTO;

import java.util.Date;

/**
 * JPA inutilization DAO.
 */
public class InutilizacaoJPADAO implements InutilizacaoDAO {

	@Override
	public Integer retornarQuantidadeInutilizacoes(final Emitente emitente, final Date dataInicial, final Date dataFinal,
		final Enum<?>... status) {
		final String query = "select count(i) from " + InutilizacaoTO.class.getName() + " i where i.emitente.codigo = :codigo";
		// The codigo is read while the parameter is built, so a null emitente fails with
		// NullPointerException before any query runs.
		return ((Number) JPAUtil.retornarObjeto(query, new Parametro("codigo", emitente.getCodigo()))).intValue();
	}
}
