/*
 * Tests NFSeDetalhesJPADAO's report query, which builds summarized, fully summarized and detailed
 * results. The data is four RPS details for two emitentes over two days. A UF row and the
 * emitentes are stored first, so the full report can show municipality and state name. Status
 * filters are passed as enum ordinals. The test also covers lookup by emitente, series and RPS
 * number, and checks that an update changes later reports.
 */
package com.telnolia.sped.dao.jpa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evbenix.sped.dao.jpa.EmitenteJPADAO;
import com.evbenix.sped.dao.jpa.JPAUtil;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.to.UfTO;
import com.telnolia.sped.model.NFSeDetalhes;
import com.telnolia.sped.model.NFSeDetalhesStatus;
import com.telnolia.sped.model.TipoRelatorio;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class NFSeDetalhesJPADAOTest {

	private final NFSeDetalhesJPADAO dao = new NFSeDetalhesJPADAO(JPAUtil.getEntityManager());

	private static void emitente(final int codigo, final String razaoSocial) throws Exception {
		final EmitenteJPADAO emitentes = new EmitenteJPADAO();
		final Emitente emitente = emitentes.newInstance();
		emitente.setCodigo(codigo);
		emitente.setRazaoSocial(razaoSocial);
		emitente.setMunicipio("Campinas");
		emitente.setUf(35);
		emitentes.inserir(emitente);
	}

	private void detalhe(final int emitente, final long rps, final NFSeDetalhesStatus status, final Date dia, final String valor) throws Exception {
		final NFSeDetalhes detalhe = dao.newInstance();
		detalhe.setCodigoEmitente(emitente);
		// The CNPJ follows the emitente code, so the report rows can be matched to their emitente
		// by CNPJ.
		detalhe.setCnpjEmitente(emitente == 1 ? "12345678000195" : "98765432000110");
		detalhe.setNumeroRps(rps);
		detalhe.setSerie("A");
		detalhe.setStatus(status);
		detalhe.setDataEmissao(dia);
		detalhe.setDataAtualizacao(new Date());
		detalhe.setValorServico(new BigDecimal(valor));
		dao.persist(detalhe);
	}

	@Test
	public void relatoriosDeDetalhesDoRps() throws Exception {
		final UfTO uf = new UfTO();
		uf.setCodigoUF(35);
		uf.setNome("Sao Paulo");
		JPAUtil.inserir(uf);
		emitente(1, "Alfa Servicos");
		emitente(2, "Beta Comercio");
		final Date dia = new GregorianCalendar(2026, Calendar.MARCH, 10).getTime();
		detalhe(1, 1, NFSeDetalhesStatus.AUTORIZADA, dia, "100.00");
		detalhe(1, 2, NFSeDetalhesStatus.AUTORIZADA, dia, "50.50");
		detalhe(2, 1, NFSeDetalhesStatus.CANCELADA, dia, "30.00");
		// RPS 3 falls on the next day, so single-day reports must leave it out.
		detalhe(1, 3, NFSeDetalhesStatus.AUTORIZADA, new GregorianCalendar(2026, Calendar.MARCH, 11).getTime(), "70.00");
		// a time of the same day, with milliseconds
		final Date consulta = new Date(dia.getTime() + ((14 * 60 + 35) * 60 + 10) * 1000 + 123);
		final Integer[] emitentes = { 1, 2 };
		// The status filter takes ordinals, so reordering the NFSeDetalhesStatus constants would
		// change what these arrays select.
		final Integer[] autorizadas = { NFSeDetalhesStatus.AUTORIZADA.ordinal() };
		// Expected to select both statuses used here, authorized and cancelled.
		final Integer[] todas = { 0, 1 };

		// Emitente 1's authorized notes for that day are summed: 100.00 plus 50.50 gives 150.50.
		// The cancelled note and the next day's note are left out, and the time part of consulta
		// does not matter.
		final List<Object[]> sumarizado = dao.retornarDetalhesNotas(TipoRelatorio.SUMARIZADO, emitentes, consulta, autorizadas);
		assertEquals(1, sumarizado.size());
		assertEquals("12345678000195", sumarizado.get(0)[0]);
		assertEquals(0, new BigDecimal("150.50").compareTo((BigDecimal) sumarizado.get(0)[2]));
		assertEquals(2, dao.retornarDetalhesNotas(TipoRelatorio.SUMARIZADO, emitentes, consulta, todas).size());

		final List<Object[]> completo = dao.retornarDetalhesNotas(TipoRelatorio.SUMARIZADO_COMPLETO, new Integer[] { 2 }, consulta, todas);
		assertEquals(1, completo.size());
		// A full row starts with code, CNPJ, name, municipality and state name; the total is at
		// index 6.
		assertArrayEquals(new Object[] { 2, "98765432000110", "Beta Comercio", "Campinas", "Sao Paulo" }, Arrays.copyOf(completo.get(0), 5));
		assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) completo.get(0)[6]));

		final List<Object[]> detalhado = dao.retornarDetalhesNotas(TipoRelatorio.DETALHADO, emitentes, consulta, autorizadas);
		// The detailed report has one row per authorized RPS of the day: RPS 1 and 2 of emitente
		// 1.
		assertEquals(2, detalhado.size());
		assertEquals("Alfa Servicos", detalhado.get(0)[2]);
		// a filter left out does not narrow the report
		assertEquals(3, dao.retornarDetalhesNotas(TipoRelatorio.DETALHADO, null, consulta, null).size());
		// Without a date, the day filter is dropped. Only emitente 1 has authorized notes, so the
		// two expected rows mean its two days are summarized separately.
		assertEquals(2, dao.retornarDetalhesNotas(TipoRelatorio.SUMARIZADO, emitentes, null, autorizadas).size());

		// The lookup key is emitente, series and RPS number; the same number in series B does not
		// exist and gives null.
		final NFSeDetalhes detalhe = dao.retornarDetalhe(1, "A", 2L);
		assertEquals(0, new BigDecimal("50.50").compareTo(detalhe.getValorServico()));
		assertNull(dao.retornarDetalhe(1, "B", 2L));
		detalhe.setStatus(NFSeDetalhesStatus.CANCELADA);
		// After RPS 2 is cancelled, only one authorized row is left for that day.
		dao.update(detalhe);
		assertEquals(1, dao.retornarDetalhesNotas(TipoRelatorio.DETALHADO, emitentes, consulta, autorizadas).size());
	}
}
