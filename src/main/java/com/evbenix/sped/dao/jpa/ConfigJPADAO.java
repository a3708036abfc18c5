/*
 * Data access for configuration entries through JPAUtil, using HQL strings or Criteria
 * projections. Inserts and updates reload the shared ConfigCache afterwards; removals do not.
 * Lookups keyed by an owner codigo treat a null codigo as its own case, testing "is null" instead
 * of binding the parameter, so owner-less entries are matched.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.cache.ConfigCache;
import com.evbenix.sped.dao.intf.ConfigDAO;
import com.evbenix.sped.dao.jpa.JPAUtil.Parametro;
import com.evbenix.sped.filter.ConfigFilter;
import com.evbenix.sped.model.Config;
import com.evbenix.sped.model.enums.ConfiguracaoType;
import com.evbenix.sped.model.to.ConfigTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class ConfigJPADAO implements ConfigDAO {


	/**
	 * The reload follows the insert so the cache sees the new entry; if the insert throws, no
	 * reload happens.
	 */
	@Override
	public void inserir(final Config config) throws SQLException {
		JPAUtil.inserir(config);
		ConfigCache.INSTANCE.reloadCache();
	}

	@Override
	public Config newInstance() {
		// Returns the persistent ConfigTO, whereas getConfigs builds plain Config objects.
		return new ConfigTO();
	}

	@Override
	public List<Config> getConfigs(final ConfigFilter configFilter, final Integer primeiroRegistro, final Integer limite) {

		final List<Criterion> criterios = new ArrayList<>();

		// A null filter or null text adds no criteria and lists everything. The text is matched
		// case-insensitively anywhere in code or value, so 'mail' matches code 'EMAIL_HOST'.
		if (configFilter != null) {

			if (configFilter.getConfig() != null) {
				final Criterion or = Restrictions.or(Restrictions.ilike("code", configFilter.getConfig(), MatchMode.ANYWHERE),
					Restrictions.ilike("value", configFilter.getConfig(), MatchMode.ANYWHERE));

				criterios.add(or);

			}
		}
		// Property order fixes the indexes read when each row is copied into a Config below.
		final ProjectionList projection = Projections.projectionList();

		projection.add(Projections.property("id"));
		projection.add(Projections.property("code"));
		projection.add(Projections.property("converter"));
		projection.add(Projections.property("lastUpdated"));
		projection.add(Projections.property("name"));
		projection.add(Projections.property("value"));
		projection.add(Projections.property("description"));
		projection.add(Projections.property("typeConfig"));
		projection.add(Projections.property("codigo"));
		// Results are ordered by id, with primeiroRegistro and limite passed through for paging.
		final List<Object[]> retorno = JPAUtil.retornarObjetos(ConfigTO.class,
			primeiroRegistro,
			limite,
			projection,
			Order.asc("id"),
			false,
			criterios.toArray(new Criterion[0]));

		final List<Config> configs = new ArrayList<>(retorno.size());
		for (final Object[] linha : retorno) {

			// A null row still adds a null entry, so the list keeps one slot per returned row.
			Config config = null;
			if (linha != null) {
				config = new Config();
				config.setId((Integer) linha[0]);
				config.setCode((String) linha[1]);
				config.setConverter((String) linha[2]);
				config.setLastUpdated((Date) linha[3]);
				config.setName((String) linha[4]);
				config.setValue((String) linha[5]);
				config.setDescription((String) linha[6]);
				config.setTypeConfig((ConfiguracaoType) linha[7]);
				config.setCodigo((Integer) linha[8]);
			}

			configs.add(config);
		}

		return configs;

	}

	@Override
	public void atualizarConfig(final Config config) {
		// The true flag is passed through to JPAUtil; the cache is reloaded only after the update
		// returns.
		JPAUtil.atualizar(config, true);
		ConfigCache.INSTANCE.reloadCache();
	}

	@Override
	public Config getConfig(final Integer id) {
		return JPAUtil.retornarObjeto(ConfigTO.class, id);
	}

	/**
	 * Uses the same criteria as getConfigs so the count matches the pages. It loads every matching
	 * id with no bounds and counts them in memory.
	 */
	@Override
	public Integer getTotalConfigs(final ConfigFilter configFilter) {

		final List<Criterion> criterios = new ArrayList<>();

		if (configFilter != null) {

			if (configFilter.getConfig() != null) {

				final Criterion or = Restrictions.or(Restrictions.ilike("code", configFilter.getConfig(), MatchMode.ANYWHERE),
					Restrictions.ilike("value", configFilter.getConfig(), MatchMode.ANYWHERE));

				criterios.add(or);
			}

		}

		final ProjectionList projection = Projections.projectionList();
		projection.add(Projections.property("id"));

		final List<Object[]> ids = JPAUtil.retornarObjetos(ConfigTO.class, null, null, projection, Order.asc("id"), false,
			criterios.toArray(new Criterion[0]));

		return ids.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Config> findAll() {
		// No filter or paging; every entry is loaded.
		final String query = "select c from " + ConfigTO.class.getName() + " c ";
		return JPAUtil.retornarObjetos(query);
	}

	@Override
	public Config getConfig(final String config) {
		final String query = "select c from " + ConfigTO.class.getName() + " c where c.code = :code";
		final Parametro code = new Parametro("code", config);
		return JPAUtil.retornarObjeto(query, code);
	}

	@Override
	public Config getSystemConfig(final String config) {
		// The same code lookup narrowed to SISTEMA entries, so other types with that code are
		// ignored.
		final String query = "select c from " + ConfigTO.class.getName() + " c where c.code = :code and c.typeConfig = :typeSistema";
		final Parametro code = new Parametro("code", config);
		final Parametro type = new Parametro("typeSistema", ConfiguracaoType.SISTEMA);
		return JPAUtil.retornarObjeto(query, code, type);
	}

	/**
	 * Unlike inserir and atualizarConfig, the delete does not reload ConfigCache.
	 */
	@Override
	public void deleteConfigByType(final String configName, final ConfiguracaoType type, final Integer codigo) {

		// A null codigo needs "is null", because equality with null matches no row; the codigo
		// parameter is passed only in the other case.
		String delete = "delete from " + ConfigTO.class.getName() + " where code = :code and typeConfig = :type";
		final Parametro code = new Parametro("code", configName);
		final Parametro typeConfig = new Parametro("type", type);
		final Parametro codigoConfig = new Parametro("codigo", codigo);

		if (codigo == null) {
			delete = delete + " and codigo is null";
			JPAUtil.executeUpdate(delete, code, typeConfig);
		} else {
			delete = delete + " and codigo = :codigo";
			JPAUtil.executeUpdate(delete, code, typeConfig, codigoConfig);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public Config getConfig(final Config config) {

		String query = "select c from " + ConfigTO.class.getName() + " c where c.code = :code and c.typeConfig = :typeConfig";
		final Parametro code = new Parametro("code", config.getCode());
		final Parametro typeConfig = new Parametro("typeConfig", config.getTypeConfig());
		final Parametro codigo = new Parametro("codigo", config.getCodigo());
		Config retConfig = null;

		// A config with codigo 5 gets 'c.codigo = :codigo' bound to 5. With null, only rows whose
		// codigo is null match, not all rows.
		if (config.getCodigo() == null) {

			query = query + " and c.codigo is null";
			retConfig = JPAUtil.retornarObjeto(query, code, typeConfig);

		} else {
			query = query + " and c.codigo = :codigo";
			retConfig = JPAUtil.retornarObjeto(query, code, typeConfig, codigo);

		}

		return retConfig;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Config> getConfig(final ConfiguracaoType type, final Integer codigo) {
		String query = "select c from " + ConfigTO.class.getName() + " c where c.typeConfig = :typeConfig";

		final Parametro typeConfig = new Parametro("typeConfig", type);
		final Parametro codigoConfig = new Parametro("codigo", codigo);
		List<Config> configs;

		if (codigo == null) {
			query = query + " and c.codigo is null";
			configs = JPAUtil.retornarObjetos(query, typeConfig);
		} else {
			query = query + " and c.codigo = :codigo";
			configs = JPAUtil.retornarObjetos(query, typeConfig, codigoConfig);
		}

		// A null from JPAUtil becomes an empty list, so callers can iterate without a null check.
		if (configs == null) {
			configs = new ArrayList<>();
		}
		return configs;
	}

	@Override
	public void remove(final Config config) {

		JPAUtil.remover(config);

	}
}
