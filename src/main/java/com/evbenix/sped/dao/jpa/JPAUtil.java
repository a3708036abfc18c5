/*
 * Wraps one persistence unit behind static helpers. getEntityManager gives each thread its own
 * EntityManager, and emTransacao runs every write between begin and commit. The readers build JPQL
 * queries or Hibernate Criteria on that same manager. Reads and writes on a thread thus share one
 * persistence context, so loaded entities stay managed until something clears it, as executar and
 * atualizar with limpar do.
 */
package com.evbenix.sped.dao.jpa;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;

/**
 * Opens the persistence unit "sped" and keeps one EntityManager per thread. Every write runs in a
 * transaction of its own. A null or negative paging value means no bound. Lists are returned raw,
 * as the callers assign them to their own element types.
 */
public final class JPAUtil {

	/**
	 * Created when the class is initialised; if the unit cannot be opened, that first use fails
	 * with ExceptionInInitializerError and later uses of the class fail too.
	 */
	private static final EntityManagerFactory FACTORY = Persistence.createEntityManagerFactory("sped");

	/**
	 * An EntityManager is not meant to be shared between threads; nothing here removes the entry,
	 * so a thread keeps its manager until it is closed.
	 */
	private static final ThreadLocal<EntityManager> ENTITY_MANAGER = new ThreadLocal<>();

	private JPAUtil() {
	}

	/**
	 * Named parameter of a query.
	 */
	public static class Parametro {

		private final String nome;
		private final Object valor;

		public Parametro(final String nome, final Object valor) {
			this.nome = nome;
			this.valor = valor;
		}

		public String getNome() {
			return nome;
		}

		public Object getValor() {
			return valor;
		}
	}

	/**
	 * Lets emTransacao run any body and hand back its result: the write helpers return null and
	 * executeUpdate returns the row count.
	 */
	private interface Operacao {
		Object executar(EntityManager entityManager);
	}

	public static EntityManager getEntityManager() {
		EntityManager entityManager = ENTITY_MANAGER.get();
		// A manager closed by a caller is replaced by a new one, so the result is always open.
		if (entityManager == null || !entityManager.isOpen()) {
			entityManager = FACTORY.createEntityManager();
			ENTITY_MANAGER.set(entityManager);
		}
		return entityManager;
	}

	/**
	 * Runs the operation in a transaction, committed when it ends normally and rolled back
	 * otherwise.
	 */
	private static Object emTransacao(final Operacao operacao) {
		final EntityManager entityManager = getEntityManager();
		final EntityTransaction transaction = entityManager.getTransaction();
		// begin throws IllegalStateException when a transaction is already active, so an operation
		// must not call another write helper.
		transaction.begin();
		try {
			final Object retorno = operacao.executar(entityManager);
			transaction.commit();
			return retorno;
		} finally {
			// Also reached after a successful commit, which leaves the transaction inactive;
			// rollback runs only when an exception left it active, and that exception keeps
			// propagating.
			if (transaction.isActive()) {
				transaction.rollback();
			}
		}
	}

	public static void inserir(final Object entidade) {
		emTransacao(entityManager -> {
			entityManager.persist(entidade);
			return null;
		});
	}

	public static void atualizar(final Object entidade) {
		atualizar(entidade, false);
	}

	/**
	 * With limpar, the persistence context is cleared after the commit, so the next reads come
	 * from the database.
	 */
	public static void atualizar(final Object entidade, final boolean limpar) {
		// merge copies the state onto a managed instance; that copy is not returned, so the
		// caller's object stays detached if it was.
		emTransacao(entityManager -> entityManager.merge(entidade));
		if (limpar) {
			getEntityManager().clear();
		}
	}

	public static void remover(final Object entidade) {
		emTransacao(entityManager -> {
			// remove accepts only managed instances, so a detached entity is merged first and its
			// managed copy is removed.
			entityManager.remove(entityManager.contains(entidade) ? entidade : entityManager.merge(entidade));
			return null;
		});
	}

	/**
	 * An id with no row throws EntityNotFoundException.
	 */
	public static void remover(final Class<?> classe, final Object id) {
		emTransacao(entityManager -> {
			entityManager.remove(entityManager.getReference(classe, id));
			return null;
		});
	}

	/**
	 * Runs an update or delete statement, then clears the persistence context, since the statement
	 * went around the entities it holds.
	 */
	public static void executar(final String query, final Parametro... parametros) {
		executeUpdate(query, parametros);
		getEntityManager().clear();
	}

	/**
	 * Runs an update or delete statement; the entities already loaded keep their state.
	 */
	public static int executeUpdate(final String query, final Parametro... parametros) {
		// The row count travels as an Object through Operacao, boxed as Integer, hence the cast.
		return (Integer) emTransacao(entityManager -> criarQuery(query, parametros).executeUpdate());
	}

	public static <T> T retornarObjeto(final Class<T> classe, final Object id) {
		// find returns null for an absent id and can answer from the thread's persistence context
		// without querying.
		return getEntityManager().find(classe, id);
	}

	/**
	 * Returns the first row, or null when there is none.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T retornarObjeto(final String query, final Parametro... parametros) {
		// No limit is set, so every matching row is fetched before the first is taken.
		final List<T> objetos = retornarObjetos(query, parametros);
		return objetos.isEmpty() ? null : objetos.get(0);
	}

	@SuppressWarnings("unchecked")
	public static <T> T retornarObjeto(final Class<?> classe, final ProjectionList projection, final Criterion... criterios) {
		// uniqueResult throws when more than one row matches, unlike the JPQL variant, which takes
		// the first.
		return (T) criarCriteria(classe, null, null, criterios).setProjection(projection).uniqueResult();
	}

	public static List retornarObjetos(final String query, final Parametro... parametros) {
		return retornarObjetos(query, null, null, parametros);
	}

	public static List retornarObjetos(final String query, final Integer limite, final Parametro... parametros) {
		return retornarObjetos(query, null, limite, parametros);
	}

	public static List retornarObjetos(final String query, final Integer primeiroRegistro, final Integer limite,
		final Parametro... parametros) {
		final Query consulta = criarQuery(query, parametros);
		// For example, primeiroRegistro 20 with limite 10 gives rows 21 to 30; null or negative
		// leaves the start unset, so the result begins at the first row.
		if (primeiroRegistro != null && primeiroRegistro >= 0) {
			consulta.setFirstResult(primeiroRegistro);
		}
		// Null or negative leaves the result unbounded, so -1 lifts the limit.
		if (limite != null && limite >= 0) {
			consulta.setMaxResults(limite);
		}
		return consulta.getResultList();
	}

	public static List retornarObjetos(final Class<?> classe, final Integer primeiroRegistro, final Integer limite,
		final ProjectionList projection, final Order order, final boolean distinct, final Criterion... criterios) {
		final Criteria criteria = criarCriteria(classe, primeiroRegistro, limite, criterios).setProjection(projection);
		if (order != null) {
			criteria.addOrder(order);
		}
		if (distinct) {
			// DISTINCT_ROOT_ENTITY drops repeated roots in memory after the rows are read, so with
			// a limit a page can hold fewer roots than limite.
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		}
		return criteria.list();
	}

	public static List retornarObjetos(final Class<?> classe, final Integer primeiroRegistro, final Integer limite,
		final boolean distinct, final Order order, final Criterion... criterios) {
		return retornarObjetos(classe, primeiroRegistro, limite, null, order, distinct, criterios);
	}

	private static Query criarQuery(final String query, final Parametro... parametros) {
		final Query consulta = getEntityManager().createQuery(query);
		for (final Parametro parametro : parametros) {
			// Every Parametro must name a parameter of the query, or setParameter throws
			// IllegalArgumentException.
			consulta.setParameter(parametro.getNome(), parametro.getValor());
		}
		return consulta;
	}

	private static Criteria criarCriteria(final Class<?> classe, final Integer primeiroRegistro, final Integer limite,
		final Criterion... criterios) {
		// getDelegate exposes the Hibernate Session behind the manager, so this needs Hibernate as
		// provider; any other provider fails the cast.
		final Criteria criteria = ((Session) getEntityManager().getDelegate()).createCriteria(classe);
		for (final Criterion criterio : criterios) {
			criteria.add(criterio);
		}
		if (primeiroRegistro != null && primeiroRegistro >= 0) {
			criteria.setFirstResult(primeiroRegistro);
		}
		if (limite != null && limite >= 0) {
			criteria.setMaxResults(limite);
		}
		return criteria;
	}
}
