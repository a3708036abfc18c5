/*
 * Builds one JPADAOFactory when the class is initialised, and getFactory returns that same
 * instance on every call.
 */
package com.evbenix.sped.dao;

import com.evbenix.sped.dao.jpa.JPADAOFactory;
import com.evbenix.sped.model.IDocumento;

/**
 * Gives the factory in use, which is the JPA one.
 */
public abstract class AbstractDAOFactory implements DAOFactory<IDocumento> {

	private static final DAOFactory<IDocumento> FACTORY = new JPADAOFactory();

	public static DAOFactory<IDocumento> getFactory() {
		return FACTORY;
	}
}
