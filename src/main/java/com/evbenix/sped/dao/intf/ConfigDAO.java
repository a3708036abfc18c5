/*
 * Declares the storage of settings: insertion, change and removal, a paged and filtered listing
 * with its total, and lookups by id, code, system code, example object, and type with codigo.
 */
package com.evbenix.sped.dao.intf;

import com.evbenix.sped.filter.ConfigFilter;
import com.evbenix.sped.model.Config;
import com.evbenix.sped.model.enums.ConfiguracaoType;

import java.sql.SQLException;
import java.util.List;

public interface ConfigDAO {

	void inserir(Config config) throws SQLException;

	Config newInstance();

	/**
	 * primeiroRegistro and limite page the listing that configFilter narrows.
	 */
	List<Config> getConfigs(ConfigFilter configFilter, Integer primeiroRegistro, Integer limite);

	void atualizarConfig(Config config);

	Config getConfig(Integer id);

	Integer getTotalConfigs(ConfigFilter configFilter);

	List<Config> findAll();

	Config getConfig(String config);

	Config getSystemConfig(String config);

	void deleteConfigByType(String configName, ConfiguracaoType type, Integer codigo);

	Config getConfig(Config config);

	List<Config> getConfig(ConfiguracaoType type, Integer codigo);

	void remove(Config config);
}
