/*
 * Exercises ConfigJPADAO over four settings: two system ones and two scoped to emitter 7, one
 * sharing its code with a system setting. It covers filtered and paged listing, lookup by code, by
 * type and by full key, then checks that ConfigCacheServiceImpl sees updates and that deletes
 * remove only the chosen rows.
 */
package com.evbenix.sped.dao.jpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbenix.sped.filter.ConfigFilter;
import com.evbenix.sped.model.Config;
import com.evbenix.sped.model.enums.ConfiguracaoType;
import com.telnolia.fw.impl.service.ConfigCacheServiceImpl;

import java.util.List;

import org.junit.Test;

public class ConfigJPADAOTest {

	private final ConfigJPADAO dao = new ConfigJPADAO();

	/**
	 * Inserts one setting; system settings here get a null codigo.
	 */
	private Config inserir(final String code, final String value, final ConfiguracaoType type, final Integer codigo) throws Exception {
		final Config config = dao.newInstance();
		config.setCode(code);
		config.setValue(value);
		config.setTypeConfig(type);
		config.setCodigo(codigo);
		dao.inserir(config);
		return config;
	}

	@Test
	public void configuracoesDoSistemaEDoEmitente() throws Exception {
		final ConfigCacheServiceImpl cache = ConfigCacheServiceImpl.getInstance();
		final Config sistema = inserir("ARMAZENA_DETALHES_RPS", "false", ConfiguracaoType.SISTEMA, null);
		inserir("TIMEOUT", "30", ConfiguracaoType.SISTEMA, null);
		inserir("ARMAZENA_DETALHES_RPS", "TRUE", ConfiguracaoType.EMITENTE, 7);
		inserir("SERIE_RPS", "A1", ConfiguracaoType.EMITENTE, 7);

		final ConfigFilter filtro = new ConfigFilter();
		// "armazena" is expected to match ARMAZENA_DETALHES_RPS regardless of case, giving the
		// system row first and emitter 7's second.
		filtro.setConfig("armazena");
		final List<Config> armazena = dao.getConfigs(filtro, 0, 10);
		assertEquals(2, armazena.size());
		assertEquals(ConfiguracaoType.SISTEMA, armazena.get(0).getTypeConfig());
		assertEquals(Integer.valueOf(7), armazena.get(1).getCodigo());
		assertEquals(Integer.valueOf(2), dao.getTotalConfigs(filtro));
		// "a1" is expected to find SERIE_RPS, whose value is A1, so the filter reaches values as
		// well as codes.
		filtro.setConfig("a1");
		assertEquals("SERIE_RPS", dao.getConfigs(filtro, null, null).get(0).getCode());
		// Of the four rows in insertion order, a page starting at TIMEOUT matches skipping one and
		// taking two.
		final List<Config> pagina = dao.getConfigs(null, 1, 2);
		assertEquals(2, pagina.size());
		assertEquals("TIMEOUT", pagina.get(0).getCode());
		assertEquals(Integer.valueOf(4), dao.getTotalConfigs(null));
		assertEquals(4, dao.findAll().size());
		assertEquals("30", dao.getConfig(dao.getConfig("TIMEOUT").getId()).getValue());

		// getSystemConfig sees only SISTEMA rows, so SERIE_RPS is not found there, while getConfig
		// by code finds it.
		assertEquals("false", dao.getSystemConfig("ARMAZENA_DETALHES_RPS").getValue());
		assertNull(dao.getSystemConfig("SERIE_RPS"));
		assertEquals("A1", dao.getConfig("SERIE_RPS").getValue());
		final Config chave = dao.newInstance();
		chave.setCode("ARMAZENA_DETALHES_RPS");
		chave.setTypeConfig(ConfiguracaoType.EMITENTE);
		chave.setCodigo(7);
		assertEquals("TRUE", dao.getConfig(chave).getValue());
		chave.setTypeConfig(ConfiguracaoType.SISTEMA);
		chave.setCodigo(null);
		// With SISTEMA and a null codigo, the full-key lookup returns the system row, not emitter
		// 7's row of the same code.
		assertEquals(sistema.getId(), dao.getConfig(chave).getId());
		assertEquals(2, dao.getConfig(ConfiguracaoType.EMITENTE, 7).size());
		assertEquals(2, dao.getConfig(ConfiguracaoType.SISTEMA, null).size());
		assertEquals(2, cache.getAllConfigsByType(ConfiguracaoType.EMITENTE, 7).size());

		assertFalse(cache.getBoolean("ARMAZENA_DETALHES_RPS"));
		assertFalse(cache.getBoolean("INEXISTENTE"));
		final Config alterada = dao.getSystemConfig("ARMAZENA_DETALHES_RPS");
		alterada.setValue("True");
		// The cache is expected to see the update at once, and parseBoolean reads "True" as true.
		dao.atualizarConfig(alterada);
		assertTrue(cache.getBoolean("ARMAZENA_DETALHES_RPS"));

		dao.deleteConfigByType("SERIE_RPS", ConfiguracaoType.EMITENTE, 7);
		assertEquals(1, dao.getConfig(ConfiguracaoType.EMITENTE, 7).size());
		dao.deleteConfigByType("ARMAZENA_DETALHES_RPS", ConfiguracaoType.SISTEMA, null);
		assertNull(dao.getSystemConfig("ARMAZENA_DETALHES_RPS"));
		dao.remove(dao.getConfig("TIMEOUT"));
		assertNull(dao.getConfig("TIMEOUT"));
	}
}
