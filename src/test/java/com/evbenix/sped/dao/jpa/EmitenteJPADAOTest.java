/*
 * Tests the emitter queries of EmitenteJPADAO against data built once before all tests: two UFs
 * with one municipality each, three emitters, three profiles and one emitter setting. Emitters 1
 * and 2 share CNPJ base 12345678; 1 and 3 are active and in municipality 3550308, 2 is inactive in
 * 3304557; only 1 and 2 have processing parameters. Profile 1 is administrator, profile 2 sees
 * only emitter 2, profile 3 sees none. Tests that add system settings remove them in finally so
 * this data stays as built.
 */
package com.evbenix.sped.dao.jpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbenix.sped.model.Config;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.Perfil;
import com.evbenix.sped.model.enums.ConfiguracaoType;
import com.evbenix.sped.model.to.MunicipioTO;
import com.evbenix.sped.model.to.ParametroEmitenteTO;
import com.evbenix.sped.model.to.PerfilTO;
import com.evbenix.sped.model.to.UfTO;
import com.telnolia.fw.impl.service.ConfigCacheServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class EmitenteJPADAOTest {

	private static final EmitenteJPADAO DAO = new EmitenteJPADAO();

	@BeforeClass
	public static void cadastrar() throws Exception {
		// UFs and municipalities go in first, since emitters refer to their codes.
		municipio(uf(35, "Sao Paulo"), 3550308, "Sao Paulo");
		municipio(uf(33, "Rio de Janeiro"), 3304557, "Rio de Janeiro");
		emitente(1, 12345678000195L, "S", "Alfa Servicos", "111", 3550308, 35, parametro(1, "nfse.sp", 1, "S", "S"));
		emitente(2, 12345678000276L, "N", "Beta Comercio", "222", 3304557, 33, parametro(2, "nfse.rj", 2, "N", "N"));
		// This CNPJ has 13 digits, so as a 14-digit CNPJ it reads 01234567000188, base 01234567,
		// unlike the other two.
		emitente(3, 1234567000188L, "S", "Gama Industria", "111", 3550308, 35, null);
		perfil(1, true, new ArrayList<Emitente>());
		// Profile 2's list holds emitter 2 as fetched back from the database, so the join table
		// links an existing row.
		perfil(2, false, new ArrayList<>(Collections.singletonList(DAO.getEmitenteByCodigo(2))));
		perfil(3, false, new ArrayList<Emitente>());
		// Only emitter 3 has ARMAZENA_DETALHES_RPS, set per emitter.
		final Config config = new ConfigJPADAO().newInstance();
		config.setCode("ARMAZENA_DETALHES_RPS");
		config.setValue("True");
		config.setTypeConfig(ConfiguracaoType.EMITENTE);
		config.setCodigo(3);
		new ConfigJPADAO().inserir(config);
	}

	private static UfTO uf(final int codigo, final String nome) {
		final UfTO uf = new UfTO();
		uf.setCodigoUF(codigo);
		uf.setNome(nome);
		JPAUtil.inserir(uf);
		return uf;
	}

	private static void municipio(final UfTO uf, final int codigo, final String nome) {
		final MunicipioTO municipio = new MunicipioTO();
		municipio.setCodigoIBGE(codigo);
		municipio.setNome(nome);
		municipio.setUf(uf);
		JPAUtil.inserir(municipio);
	}

	private static ParametroEmitenteTO parametro(final int codigo, final String schema, final int ambiente, final String scan, final String offLine) {
		final ParametroEmitenteTO parametro = new ParametroEmitenteTO();
		parametro.setCodigoEmitente(codigo);
		parametro.setSchemaPackage(schema);
		parametro.setTipoAmbiente(ambiente);
		parametro.setScan(scan);
		parametro.setIntegracaoOffLine(offLine);
		JPAUtil.inserir(parametro);
		return parametro;
	}

	private static void emitente(final int codigo, final long cnpj, final String ativo, final String razaoSocial, final String ie,
		final int municipio, final int uf, final ParametroEmitenteTO parametro) throws Exception {
		final Emitente emitente = DAO.newInstance();
		emitente.setCodigo(codigo);
		emitente.setCnpj(cnpj);
		emitente.setAtivo(ativo);
		emitente.setRazaoSocial(razaoSocial);
		// The fantasia is the first word of the razaoSocial: Alfa, Beta, Gama.
		emitente.setFantasia(razaoSocial.split(" ")[0]);
		emitente.setInscricaoEstadual(ie);
		emitente.setCodigoMunicipio(municipio);
		emitente.setUf(uf);
		emitente.setParametro(parametro);
		DAO.inserir(emitente);
	}

	private static void perfil(final int codigo, final boolean administrador, final List<Emitente> emitentes) {
		final PerfilTO perfil = new PerfilTO();
		perfil.setCodigoPerfil(codigo);
		perfil.setAdministrador(administrador);
		perfil.setVerificaEmitente(true);
		perfil.setEmitentes(emitentes);
		JPAUtil.inserir(perfil);
	}

	/**
	 * Reduces a result to its emitter codigos in result order, so assertions also check ordering.
	 */
	private static List<Integer> codigos(final List<Emitente> emitentes) {
		final List<Integer> codigos = new ArrayList<>();
		for (final Emitente emitente : emitentes) {
			codigos.add(emitente.getCodigo());
		}
		return codigos;
	}

	private static Perfil perfil(final int codigo) {
		return new PerfilJPADAO().retornarPerfil(codigo);
	}

	@Test
	public void cadastraEConsultaEmitentes() throws Exception {
		final Emitente alfa = DAO.getEmitenteByCodigo(1);
		// After the municipality name is stored, the lookup by CNPJ is expected to see it, and an
		// unknown CNPJ gives null.
		alfa.setMunicipio("Sao Paulo");
		DAO.atualizar(alfa);
		assertEquals("Sao Paulo", DAO.getEmitenteByCNPJ(12345678000195L).getMunicipio());
		assertNull(DAO.getEmitenteByCNPJ(11111111000111L));
		assertEquals(Integer.valueOf(2), DAO.getEmitenteByInscricao("222").getCodigo());
		assertEquals(Arrays.asList(1, 3), codigos(DAO.getEmitentesByInscricao("111")));
		assertEquals(Arrays.asList(2), codigos(DAO.getEmitentesByCnpj(12345678000276L)));
		assertEquals(Arrays.asList(1), codigos(DAO.getEmitentesByCnpjAndInscricaoMunicipal(12345678000195L, "111")));
		assertEquals(Integer.valueOf(3), DAO.getEmitente("111", 1234567000188L).getCodigo());
		// Emitter 2 is "N", so only 1 and 3 count as active.
		assertEquals(Arrays.asList(1, 3), codigos(DAO.getEmitentesAtivos()));
		assertEquals(Arrays.asList(2), codigos(DAO.getEmitenteByTipoAmbiente(2)));
		// Only emitter 1 has SCAN "S", and its environment is 1, so environment 2 finds none.
		assertEquals(Arrays.asList(1), codigos(DAO.getEmitenteComSCANByTipoAmbiente(1)));
		assertTrue(DAO.getEmitenteComSCANByTipoAmbiente(2).isEmpty());
		assertEquals(Arrays.asList(1, 2, 3), codigos(DAO.getEmitentesRazaoSocial(1)));
		assertEquals(Arrays.asList(2, 3), codigos(DAO.getEmitentes("a", null, 1, 5)));
		// The first eight CNPJ digits group 1 and 2; 1234567000269, read as 01234567000269, shares
		// base 01234567 with emitter 3 only.
		assertEquals(Arrays.asList(1, 2), codigos(DAO.getEmitentesCNPJBase(12345678000195L)));
		assertEquals(Arrays.asList(3), codigos(DAO.getEmitentesCNPJBase(1234567000269L)));
		// 345678 occurs in the CNPJs of 1 and 2 but not in 1234567000188, giving two emitters and
		// a count of 2.
		assertEquals(Arrays.asList(1, 2), codigos(DAO.getEmitentesPorCNPJ(1, 345678L, null, null)));
		assertEquals(Long.valueOf(2), DAO.getEmitentesCountByCNPJ(1, 345678L));
		// Only "Alfa Servicos" contains "Servicos".
		assertEquals(Arrays.asList(1), codigos(DAO.getEmitentesPorTipoIntegracao(null, "Servicos", null, 10, 0)));
		assertEquals(Arrays.asList(2), codigos(DAO.getEmitentesPorTipoIntegracao(null, null, null, null, 1)));
		// Profile 2 already has emitter 2, so 1 and 3 remain available to it.
		assertEquals(Arrays.asList(1, 3), codigos(DAO.getEmitentesDisponiveis(perfil(2))));
		assertEquals(Arrays.asList(1, 3), codigos(DAO.getEmitentesByCodigoMunicipio(3550308)));
		// With codigos 1 to 3 taken, the next id is expected to be 4.
		assertEquals(Integer.valueOf(4), DAO.getNextIdNumber());
		assertEquals(3, DAO.getQuantidadeEmitentes(null, null));
	}

	private static Config configSistema(final String code, final String value) throws Exception {
		final Config config = new ConfigJPADAO().newInstance();
		config.setCode(code);
		config.setValue(value);
		config.setTypeConfig(ConfiguracaoType.SISTEMA);
		new ConfigJPADAO().inserir(config);
		return config;
	}

	@Test
	public void emitentesDoMesmoCnpjBase() throws Exception {
		// Without a PRODUTO setting only emitter 2 is expected; with PRODUTO set to EDOC emitter 3
		// is expected as well.
		assertEquals(Arrays.asList(2), codigos(DAO.getEmitentesCNPJBBase(null, 1)));
		final Config produto = configSistema("PRODUTO", "EDOC");
		try {
			assertEquals(Arrays.asList(2, 3), codigos(DAO.getEmitentesCNPJBBase(null, 1)));
		} finally {
			// Removed in finally so a failed assertion does not leave PRODUTO for the other tests.
			new ConfigJPADAO().remove(produto);
		}
	}

	@Test
	public void detalhesRpsPorConfiguracaoDoSistemaOuDoEmitente() throws Exception {
		// Without a system setting only emitter 3, through its own setting, stores RPS details;
		// profile 2's emitter 2 has none.
		assertEquals(Arrays.asList(3), codigos(DAO.getEmitentesGerandoDetalhesRps(perfil(1))));
		assertTrue(DAO.getEmitentesGerandoDetalhesRps(perfil(2)).isEmpty());
		final Config sistema = configSistema("ARMAZENA_DETALHES_RPS", "true");
		try {
			// A system value of true turns it on for every emitter, still limited to emitter 2 for
			// profile 2.
			assertEquals(Arrays.asList(1, 2, 3), codigos(DAO.getEmitentesGerandoDetalhesRps(perfil(1))));
			assertEquals(Arrays.asList(2), codigos(DAO.getEmitentesGerandoDetalhesRps(perfil(2))));
		} finally {
			// removeConfigs also reloads the settings cache, so later tests don't see the system
			// value.
			ConfigCacheServiceImpl.getInstance().removeConfigs(Collections.singletonList(sistema));
		}
	}

	@Test
	public void perfilLimitadoVeSoSeusEmitentes() throws Exception {
		assertEquals(Arrays.asList(2), codigos(DAO.getEmitentes(2, null, null, null, null)));
		assertEquals(1, DAO.getQuantidadeEmitentes(2, null, null));
		// Profile 3's empty emitter list gives no emitters and a count of 0, not all of them.
		assertTrue(DAO.getEmitentes(3, null, null, null, null).isEmpty());
		assertEquals(0, DAO.getQuantidadeEmitentes(3, null, null));
		assertEquals(Arrays.asList(2), codigos(DAO.getEmitentesPorCNPJ(2, null, null, null)));
		assertEquals(Long.valueOf(0), DAO.getEmitentesCountByCNPJ(3, null));
		assertEquals(Arrays.asList(2), codigos(DAO.getEmitentesRazaoSocial(2)));
		assertEquals(Arrays.asList(2), codigos(DAO.getEmitentesPorTipoIntegracao(2, null, null, null, null)));
		assertEquals(Arrays.asList(2), codigos(DAO.retornarEmitentes(perfil(2), null, null, "codigo", true, null, null)));
		// Only "Beta Comercio" is visible to profile 2 and its razaoSocial contains "a", so the
		// count is 1.
		assertEquals(1, DAO.retornarQuantidadeEmitentes(perfil(2), "razaoSocial", "a"));
	}

	@Test
	public void filtrosEOrdensDaListagem() {
		// Both emitters in 3550308, ordered by codigo descending: 3 then 1.
		assertEquals(Arrays.asList(3, 1), codigos(DAO.retornarEmitentes(null, "municipio", "3550308", "codigo", false, null, null)));
		assertEquals(Arrays.asList(2), codigos(DAO.retornarEmitentes(null, "uf", "33", "uf", true, null, null)));
		// Ordered by UF code ascending, 33 puts emitter 2 before the two in 35.
		assertEquals(Arrays.asList(2, 1, 3), codigos(DAO.retornarEmitentes(null, null, null, "uf", true, null, null)));
		// "rj" matches the schema package nfse.rj of emitter 2 only.
		assertEquals(Arrays.asList(2), codigos(DAO.retornarEmitentes(null, "xsd", "rj", "xsd", true, null, null)));
		// All three fantasias contain "a"; ordered by razaoSocial, the first page of two is Alfa
		// then Beta.
		assertEquals(Arrays.asList(1, 2), codigos(DAO.retornarEmitentes(null, "fantasia", "a", "razaoSocial", true, 0, 2)));
		assertEquals(2, DAO.retornarQuantidadeEmitentes(null, "situacao", "S"));
		// SITUACAO inverts the direction asked for: ascending lists the active ones first
		final List<Integer> situacao = codigos(DAO.retornarEmitentes(null, null, null, "situacao", true, null, null));
		// With the active ones first, inactive emitter 2 comes last.
		assertEquals(Integer.valueOf(2), situacao.get(2));
		// An unknown filter or order field is ignored: all three come back, ordered by codigo.
		assertEquals(3, DAO.retornarQuantidadeEmitentes(null, "desconhecido", "x"));
		assertEquals(Arrays.asList(1, 2, 3), codigos(DAO.retornarEmitentes(null, "desconhecido", "x", "desconhecido", true, null, null)));
	}
}
